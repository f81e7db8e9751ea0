/*
 * Runs a Turkish dictionary and spelling lookup as a MIDlet. The user types a word on the main
 * form, and searchWord finds it in text resources under /db. It shows that entry and the next
 * fourteen entries of the same file as a list, and the chosen row's text opens on the result form.
 * Words are encoded with encodeTurkish before searching and decoded with decodeTurkish for
 * display, while dbFileFor picks the resource from the word's first letters or from an index
 * resource. A missed word is retried without a plural suffix, then as its first word, then with
 * stored spaces ignored. Nearly all state lives in instance fields shared by commandAction,
 * searchWord and resetState, and each recorded hit is pushed onto a fifteen-slot history kept as
 * one string in record 1 of a record store.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Acts as the CommandListener of every screen it builds, so commandAction tells screens apart by
 * the command object and, for list selections, by comparing the displayable with historyList or
 * resultList.
 */
public class TR_Sozluk extends MIDlet implements CommandListener {

  // Degiscenler
  public Form AnaForm = new Form("TR S\u00f6zl\u00fck");  // Ana ekran formu
  public Form AramaForm = new Form("Arama Yap");  // Arama ekran formu
  public Form SonucForm = new Form("Sonu\u00e7");  // Sonuc ekran formu

  /**
   * Rebuilt from the fifteen history slots each time the history command runs, so it always shows
   * the record as last loaded.
   */
  private List historyList;   // Gecmis listesi
  private TextField searchField = new TextField("S\u00f6zc\u00fc\u011f\u00fc Yaz\u0131n\u0131z", "", 35, TextField.ANY);   // Sozcuk yazma alani
  private TextField phoneField = new TextField("Aranacak numara", "", 13, TextField.PHONENUMBER);   // Numara alani (kullanilmiyor)

  /**
   * In MIDP a lower priority value marks a more important command, which the device may place
   * first in its menu.
   */
  private Command searchCommand = new Command("Ara", Command.SCREEN, 0);   // Arama komutu
  private Command historyCommand = new Command("Ge\u00e7mi\u015f", Command.SCREEN, 2);   // Gecmis komutu
  private Command aboutCommand = new Command("Hakk\u0131nda", Command.SCREEN, 3);   // Hakkinda komutu
  private Command helpCommand = new Command("Kullan\u0131m", Command.SCREEN, 4);   // Kullanim komutu
  private Command exitCommand = new Command("\u00c7\u0131k\u0131\u015f", Command.EXIT, 7);   // Cikis komutu
  /**
   * One shared Back command for every screen; commandAction decides where it leads from the screen
   * that is current.
   */
  private Command backCommand = new Command("Geri", Command.BACK, 0);   // Geri komutu
  /**
   * Added only to resultList, where it searches onward from the last following word.
   */
  private Command continueCommand = new Command("Devam", Command.SCREEN, 1);   // Devam komutu

  /**
   * Cleared by the first startApp run, so a later startApp after pauseApp only reopens the stores
   * and does not append the search field or the commands a second time.
   */
  private boolean startPending = true; // Uygulamanin acilma durumu.
  /**
   * When true, a hit is pushed onto the history record. The history command and Continue set it
   * false so a replayed word is not recorded again, and a new search or Back sets it true.
   */
  private boolean recordHistory = true;

  private Ticker ticker = new Ticker("www.ornek-blog.example, ki\u015fisel blog, herkesi beklerim. Mobil uygulama istekleriniz i\u00e7in de beklerim. ;)");  // Ticker dizesi.

  /**
   * Word shown in the messages. searchWord reads it but never sets it, so each caller assigns it
   * before searching.
   */
  private String currentWord;
  /**
   * Word picked by Continue for the next search.
   */
  private String nextWord;
  /**
   * History text as loaded from or written to record 1: fifteen words, each followed by '|'.
   */
  private String historyRecord;

  public Display display;  // Display matching this MIDlet

  /**
   * Created on exit to run ExitTask once after a delay.
   */
  private Timer exitTimer; // Program cikis Timer'i.
  /**
   * Row picked in resultList; row k maps to resultEntry(k+1).
   */
  private int selectedIndex;

  /**
   * Current result list. Back from the result form returns to it, and resetState drops it.
   */
  private List resultList;
  /**
   * Fifteen icons, one per result row, or null when an image resource fails to load.
   */
  private Image[] resultIcons;

  private RecordStore recordStore = null;  // RecordStore
  /**
   * Counts the word and result pairs read for the current hit and gates which raw results get
   * decoded; resetState sets it back to 0.
   */
  private int entryCount = 0;  // Bulunan kayit sayisi

  /**
   * Marker shown in place of a missing following word and tested by Continue to skip empty slots.
   */
  private String emptyValue = "Bo\u015f";
  /**
   * Decoded headword of the current list; Continue falls back to it when no following word is set.
   */
  private String headword = emptyValue;
  /**
   * followingWord1 to 14 are the decoded words for list rows 1 to 14, and each holds emptyValue
   * when its slot in the file was empty.
   */
  private String followingWord1 = emptyValue;
  private String followingWord2 = emptyValue;
  private String followingWord3 = emptyValue;
  private String followingWord4 = emptyValue;
  private String followingWord5 = emptyValue;
  private String followingWord6 = emptyValue;
  private String followingWord7 = emptyValue;
  private String followingWord8 = emptyValue;
  private String followingWord9 = emptyValue;
  private String followingWord10 = emptyValue;
  private String followingWord11 = emptyValue;
  private String followingWord12 = emptyValue;
  private String followingWord13 = emptyValue;
  private String followingWord14 = emptyValue;
  private String rawResult = new String();

  /**
   * Fifteen history slots, newest first, filled by parseHistory from historyRecord.
   */
  private String historyWord1;
  private String historyWord2;
  private String historyWord3;
  private String historyWord4;
  private String historyWord5;
  private String historyWord6;
  private String historyWord7;
  private String historyWord8;
  private String historyWord9;
  private String historyWord10;
  private String historyWord11;
  private String historyWord12;
  private String historyWord13;
  private String historyWord14;
  private String historyWord15;

  /**
   * Raw, still encoded, following words read after a hit. They are only appended to, so resetState
   * must empty them before the next hit or the old text stays in front.
   */
  private StringBuffer rawFollowingWord1 = new StringBuffer();
  private StringBuffer rawFollowingWord2 = new StringBuffer();
  private StringBuffer rawFollowingWord3 = new StringBuffer();
  private StringBuffer rawFollowingWord4 = new StringBuffer();
  private StringBuffer rawFollowingWord5 = new StringBuffer();
  private StringBuffer rawFollowingWord6 = new StringBuffer();
  private StringBuffer rawFollowingWord7 = new StringBuffer();
  private StringBuffer rawFollowingWord8 = new StringBuffer();
  private StringBuffer rawFollowingWord9 = new StringBuffer();
  private StringBuffer rawFollowingWord10 = new StringBuffer();
  private StringBuffer rawFollowingWord11 = new StringBuffer();
  private StringBuffer rawFollowingWord12 = new StringBuffer();
  private StringBuffer rawFollowingWord13 = new StringBuffer();
  private StringBuffer rawFollowingWord14 = new StringBuffer();
  private StringBuffer pendingBuffer1 = new StringBuffer(); // Gecici tampon.
  
  /**
   * Raw result texts 1 to 15 of a hit; like the following words they are appended to and emptied
   * by resetState.
   */
  private StringBuffer rawResult1 = new StringBuffer();
  private StringBuffer rawResult2 = new StringBuffer();
  private StringBuffer rawResult3 = new StringBuffer();
  private StringBuffer rawResult4 = new StringBuffer();
  private StringBuffer rawResult5 = new StringBuffer();
  private StringBuffer rawResult6 = new StringBuffer();
  private StringBuffer rawResult7 = new StringBuffer();
  private StringBuffer rawResult8 = new StringBuffer();
  private StringBuffer rawResult9 = new StringBuffer();
  private StringBuffer rawResult10 = new StringBuffer();
  private StringBuffer rawResult11 = new StringBuffer();
  private StringBuffer rawResult12 = new StringBuffer();
  private StringBuffer rawResult13 = new StringBuffer();
  private StringBuffer rawResult14 = new StringBuffer();
  private StringBuffer rawResult15 = new StringBuffer();
  private StringBuffer pendingBuffer2 = new StringBuffer(); // Gecici tampon.
  /**
   * Text of the selected row shown on SonucForm; resetState sets it to null.
   */
  private String resultText;
  /**
   * Decoded result texts, where list row k shows resultEntry(k+1). An empty string means that row
   * opens nothing.
   */
  private String resultEntry1 = "";
  private String resultEntry2 = "";
  private String resultEntry3 = "";
  private String resultEntry4 = "";
  private String resultEntry5 = "";
  private String resultEntry6 = "";
  private String resultEntry7 = "";
  private String resultEntry8 = "";
  private String resultEntry9 = "";
  private String resultEntry10 = "";
  private String resultEntry11 = "";
  private String resultEntry12 = "";
  private String resultEntry13 = "";
  private String resultEntry14 = "";
  private String resultEntry15 = "";

  public TR_Sozluk() {
  }

  /**
   * Opens the stores on every call, but the loop body builds the screens only on the first call
   * because it clears startPending, so the loop runs at most once per instance.
   */
  public void startApp() {

    //RecordStore Nesnesi olustur
    RecordStorage.openStore();
    // Must run before ensureRecordStore below reads recordStore; on resume it reopens the store
    // that pauseApp closed.
    this.openStore();

    // Program ilk acilis durumuysa...
    while( startPending == true ) {

      // Ticker'i ana forma ekle.
      AnaForm.setTicker(ticker);

      // Textfield'i Form'a ekle.
      AnaForm.append(searchField);

      // Komutlari ekle.
      AnaForm.addCommand(searchCommand);
      AnaForm.addCommand(aboutCommand);
      AnaForm.addCommand(historyCommand);
      AnaForm.addCommand(helpCommand);
      AnaForm.addCommand(exitCommand);

      // Set this MIDlet to listen to commands.
      AnaForm.setCommandListener(this);
      Display.getDisplay(this).setCurrent(AnaForm);  // Form'u goster.
      startPending = false;  // Program acilistan cikti.

      RecordStorage.showSplash(Display.getDisplay(this));  // Acilis ekranini goster.
      try {

        // Ok imajini yukle.
        Image ok = Image.createImage("/res/ok");

        Image fr = Image.createImage("/res/fr");
        Image ck = Image.createImage("/res/ck");
        Image hk = Image.createImage("/res/hk");
        Image ent = Image.createImage("/res/entr");
        Image tren = Image.createImage("/res/tren");

        Image[] images = {tren, ent, fr, ck, hk, hk, hk};
        // Fifteen entries so each of the fifteen result rows gets the same arrow image; a MIDP
        // List needs a non-null image array to match its string count.
        resultIcons = new Image[] {ok, ok, ok, ok, ok, ok, ok, ok, ok, ok, ok, ok, ok, ok, ok};
        Image[] images2 = {ok, ok, ok, ok, ok, ok, ok, ok, ok, ok, ok, ok, ok, ok, ok};

      } catch (IOException e) {
        // With a null array the result list is built without icons, which List accepts.
        resultIcons = null;
      }
      
      // Runs after openStore so recordStore is set, and leaves exactly one history record before
      // any history read.
      this.ensureRecordStore();  // RecordStore'u kontrol et.
      RecordStorage.initStore();  // RecordStore'u hazirla.
      System.out.println("ADAMIM BIR TARAFIMI KOPYALAMAYA KALKMA BOZUSURUZ!!! Made in Ornek Studio!");

      SonucForm.setTicker(ticker);  // Ticker'i sonuc ekranina ekle.
      // Placeholder at index 0; showResult keeps this item and replaces everything appended after
      // it.
      SonucForm.append(""); // Content to be set later

      SonucForm.addCommand(backCommand); // Geri komutunu ekle.
      SonucForm.setCommandListener(this); // Komut dinleyicisini ayarla.
    }
  }

  /**
   * Closes both stores while paused; startApp reopens them on resume without rebuilding the
   * screens.
   */
  public void pauseApp() {

    // Kaynaklari kapat.
    RecordStorage.closeStore();
    this.closeStore();

  }

  public void destroyApp(boolean unconditional) {
  }

  /**
   * Keeps item 0, the search field appended first in startApp, and removes any messages appended
   * after it, so only the newest message shows.
   */
  private void clearAnaForm(){

    // Ana ekrandaki textfield silinmeden Form'daki diger alanlari temizle
    while (AnaForm.size() > 1)
       // Listede 1. elemandan sonraki tum ogeleri sil.
       AnaForm.delete(AnaForm.size() - 1);
  }

  /**
   * Dispatches every command of every screen. The branch is chosen by command identity, and
   * SELECT_COMMAND is split further by which list fired it.
   */
  public void commandAction(Command c, Displayable displayable) {

    if(c == searchCommand){  // Eger arama buttonuna basildiysa...
      this.clearAnaForm();
      recordHistory = true;
      // Trimmed so leading or trailing spaces do not reach searchWord, where a space would trigger
      // the first-word fallback.
      currentWord = searchField.getString().trim();

      if(currentWord.equals("")){
        // Bos deger donduruldu...
        AnaForm.append("L\u00fctfen bir s\u00f6zc\u00fck yaz\u0131n\u0131z!");
      }else if( currentWord.startsWith("\u011F") || currentWord.startsWith("\u011E") ){
        AnaForm.append("Hata! T\u00fcrk\u00e7e'de \u011f (yumu\u015fak g) harfi ile ba\u015flayan s\u00f6zc\u00fck yoktur!");
      }else{
        // Sozcugu ara!!
        searchWord(encodeTurkish(currentWord), false);  // Arama yap
      }

    }else if(c == backCommand){

      // The result form is only reached from resultList, so Back from it returns to the list and
      // keeps the results. Back from any other screen returns to the main form and clears them.
      if( Display.getDisplay(this).getCurrent().equals(SonucForm) ){
        Display.getDisplay(this).setCurrent(resultList);
      }else{
        // Display'i ana Form'a aktar.
        Display.getDisplay(this).setCurrent(AnaForm);
        // Empties the buffers so the next hit does not append to the previous results.
        resetState();
        recordHistory = true;
      }
     
    }else if(c == exitCommand){
      // The stores are closed right away below, while ExitTask runs 1001 ms later on the timer's
      // own thread.
      exitTimer = new Timer();
      RecordStorage.showSplash(Display.getDisplay(this));

      // Cikis gorevini 1001 ms sonra calistir.
      exitTimer.schedule(new ExitTask(this), 1001);
      closeStore();
      RecordStorage.closeStore();
      System.out.println("G\u00fcle G\u00fcle!!!");
      AnaForm.append("G\u00fcle G\u00fcle!!!");
      
    }else if(c == historyCommand){
      // Replaying a word from the history list must not push it onto the history again.
      recordHistory = false;
      // loadHistory must run first, since parseHistory splits the string it loads into
      // historyRecord.
      this.loadHistory();
      this.parseHistory();

      // Create a new List called historyList
      historyList = new List("Arama Ge\u00e7mi\u015fi", Choice.IMPLICIT, new String[]{historyWord1, historyWord2, historyWord3, historyWord4, historyWord5, historyWord6, historyWord7, historyWord8, historyWord9, historyWord10, historyWord11, historyWord12, historyWord13, historyWord14, historyWord15}, null);
      historyList.addCommand(backCommand); // Add back command.
      historyList.setCommandListener(this);
      Display.getDisplay(this).setCurrent(historyList);
      
    }else if(c == aboutCommand){

      // Built anew each time About is chosen. The system info item shows memory in KB by integer
      // division, so 2097152 bytes shows as 2048 KB and any remainder is dropped.
      Form aboutForm = new Form("Hakk\u0131nda");  // Create a about form
      StringItem dev = new StringItem("Geli\u015ftirici","\nDeniz Kaya");
      StringItem dev2 = new StringItem("\nTR S\u00f6zl\u00fck v1.0 (03.10.2009)","Bu uygulama J2ME MIDP 2.0 destekleyen ayg\u0131tlar i\u00e7in haz\u0131rlanm\u0131\u015f \u00fccretsiz bir T\u00fcrk\u00e7e s\u00f6zl\u00fck ve iml\u00e2 k\u0131lavuzu uygulamas\u0131d\u0131r.\nUygulama veri taban\u0131nda yakla\u015f\u0131k olarak 63612 kelime ve deyim bulunmaktad\u0131r. Bunlar\u0131n bir k\u0131sm\u0131n\u0131n anlam\u0131 yoktur, iml\u00e2 kontrol\u00fc maksad\u0131yla bulunmaktad\u0131rlar.");
      aboutForm.append("T\u00fcm haklar\u0131 sakl\u0131d\u0131r \u00a9 Deniz Kaya");

      // Display the system used resources.
      StringItem sysInfo = new StringItem("Sistem Bilgisi","Sanal Makine Belle\u011fi = " + Runtime.getRuntime().totalMemory()/1024 + " KB"  +"\nBo\u015f Bellek = " + Runtime.getRuntime().freeMemory()/1024 + " KB" + "\nKonfig\u00fcrasyon = " + System.getProperty("microedition.configuration") + "\nProfil = " + System.getProperty("microedition.profiles") + "\nPlatform = " + System.getProperty("microedition.platform") + "\nDil = " + System.getProperty("microedition.locale") + "\nEkran = " + Display.getDisplay(this).numColors() + " renk, " + (Display.getDisplay(this).isColor() ? "Renkli" : "Siyah beyaz") + " ekran." + "\n \u0130statistikler");
      // Shows the text from RecordStorage.readRecordString under the search count label;
      // searchWord calls RecordStorage.incrementCounter on each recorded hit.
      StringItem ins = new StringItem("Arama Say\u0131s\u0131 :",RecordStorage.readRecordString());

      // Show warning area.
      StringItem si = new StringItem("UYARI!!!","S\u00f6zc\u00fck anlamlar\u0131nda veya yaz\u0131mlar\u0131nda  hatalar olabilir.\nAyg\u0131t\u0131n\u0131z \u00fczerinde veya yanl\u0131\u015f anlam veya yaz\u0131m nedeniyle ortaya \u00e7\u0131kabilecek hi\u00e7bir problemden program \u00fcreticisi sorumlu de\u011fildir.");

      // Display the contact information.
      StringItem contact = new StringItem("\u0130leti\u015fim =", "Web: www.ornek-blog.example\nMail: iletisim@ornek-blog.example");
      
      // Append propertly all the strings.
      aboutForm.append(dev);
      aboutForm.append(dev2);
      aboutForm.append(sysInfo);
      aboutForm.append(ins);
      aboutForm.append(si);
      aboutForm.append("\nTR S\u00f6zl\u00fck uygulamas\u0131n\u0131 kulland\u0131\u011f\u0131n\u0131z i\u00e7in te\u015fekk\u00fcrler. :) \nUygulama zamanla daha da geli\u015ftirilecektir.\nEle\u015ftiri veya \u00f6nerilerinizi l\u00fctfen bildirin. G\u00fcncellemeleri takip etmeyi unutmay\u0131n.");
      aboutForm.append(contact);

      // Add back command.
      aboutForm.addCommand(backCommand);
      aboutForm.setCommandListener(this);
      Display.getDisplay(this).setCurrent(aboutForm);
      
    }else if(c == helpCommand){

      // Built anew on each use. Back from it, as from About or the history list, lands in the else
      // branch of the Back handler and so also clears the current results.
      Form helpForm = new Form("Kullan\u0131m!");  // Create a help form
      helpForm.append(" - S\u00f6zc\u00fc\u011f\u00fc yazd\u0131ktan sonra 'Ara' butonuna bas\u0131n\u0131z ve bekleyiniz. Sonu\u00e7 bulundu\u011funda ekranda takip eden kelimelerin de yer ald\u0131\u011f\u0131 bir liste \u015feklinde g\u00f6sterilecektir.Listede istedi\u011finiz kelimeleri se\u00e7ip a\u00e7\u0131klamas\u0131n\u0131 g\u00f6rebilirsiniz.\n - Bulunamayan s\u00f6zc\u00fcklerin yal\u0131n halleri veya k\u00f6kleri ile araman\u0131z\u0131 tekrarlay\u0131n\u0131z.\n - Aramalar b\u00fcy\u00fck ve k\u00fc\u00e7\u00fck harflere duyarl\u0131d\u0131r. L\u00fctfen '\u0130stanbul, Katolik' gibi \u00f6zel isimleri b\u00fcy\u00fck harfle ba\u015flayarak yazmaya ve di\u011fer kelimeleri de k\u00fc\u00e7\u00fck harfle yazmaya \u00f6zen g\u00f6sterin.\n - Birle\u015fik s\u00f6zc\u00fckleri ararken s\u00f6zc\u00fckleri ayr\u0131 ayr\u0131 yazarak aramaya \u00f6zen g\u00f6sterin (veritaban\u0131 - veri taban\u0131), ya da s\u00f6zc\u00fck yazd\u0131\u011f\u0131n\u0131z \u015fekilde bulunamazsa uygulama s\u00f6zc\u00fckleri kendi ay\u0131rarak aramay\u0131 tekrar deneyecektir.\n - Baz\u0131 s\u00f6zc\u00fcklerin anlam\u0131 bulunamasa da iml\u00e2 k\u0131lavuzu \u00f6zelli\u011finden dolay\u0131 yaz\u0131mlar\u0131n\u0131n do\u011fru \u015feklini belirtmek i\u00e7in s\u00f6zl\u00fckte bulunur.\n - 'Ge\u00e7mi\u015f' komutu ile daha \u00f6nceden yapt\u0131\u011f\u0131n\u0131z son onbe\u015f aramay\u0131 g\u00f6rebilir ve tekrarlayabilirsiniz.");

      // Add back command.
      helpForm.addCommand(backCommand);
      helpForm.setCommandListener(this);
      Display.getDisplay(this).setCurrent(helpForm);
      
    }else if(c == List.SELECT_COMMAND){

      // historyList and resultList are both IMPLICIT lists, so a selection arrives as
      // List.SELECT_COMMAND and only the displayable tells them apart.
      if( displayable.equals(historyList) ){

        // Selection index i searches historyWord(i+1). The messages name it as currentWord.
        currentWord = ((List)displayable).getString(((List)displayable).getSelectedIndex());
        // A slot that still holds the placeholder word written by ensureRecordStore is searched
        // like any other word.
        switch( ((List)displayable).getSelectedIndex() ){
          case 0: this.clearAnaForm(); searchWord(encodeTurkish(historyWord1), false); break;
          case 1: this.clearAnaForm(); searchWord(encodeTurkish(historyWord2), false); break;
          case 2: this.clearAnaForm(); searchWord(encodeTurkish(historyWord3), false); break;
          case 3: this.clearAnaForm(); searchWord(encodeTurkish(historyWord4), false); break;
          case 4: this.clearAnaForm(); searchWord(encodeTurkish(historyWord5), false); break;
          case 5: this.clearAnaForm(); searchWord(encodeTurkish(historyWord6), false); break;
          case 6: this.clearAnaForm(); searchWord(encodeTurkish(historyWord7), false); break;
          case 7: this.clearAnaForm(); searchWord(encodeTurkish(historyWord8), false); break;
          case 8: this.clearAnaForm(); searchWord(encodeTurkish(historyWord9), false); break;
          case 9: this.clearAnaForm(); searchWord(encodeTurkish(historyWord10), false); break;
          case 10: this.clearAnaForm(); searchWord(encodeTurkish(historyWord11), false); break;
          case 11: this.clearAnaForm(); searchWord(encodeTurkish(historyWord12), false); break;
          case 12: this.clearAnaForm(); searchWord(encodeTurkish(historyWord13), false); break;
          case 13: this.clearAnaForm(); searchWord(encodeTurkish(historyWord14), false); break;
          case 14: this.clearAnaForm(); searchWord(encodeTurkish(historyWord15), false); break;
        }

      }else if( displayable.equals(resultList) ){

        selectedIndex = ( ((List)displayable ).getSelectedIndex() );

        switch(selectedIndex){

          case 0: resultText = resultEntry1; break;
          case 1: resultText = resultEntry2; break;
          case 2: resultText = resultEntry3; break;
          case 3: resultText = resultEntry4; break;
          case 4: resultText = resultEntry5; break;
          case 5: resultText = resultEntry6; break;
          case 6: resultText = resultEntry7; break;
          case 7: resultText = resultEntry8; break;
          case 8: resultText = resultEntry9; break;
          case 9: resultText = resultEntry10; break;
          case 10: resultText = resultEntry11; break;
          case 11: resultText = resultEntry12; break;
          case 12: resultText = resultEntry13; break;
          case 13: resultText = resultEntry14; break;
          case 14: resultText = resultEntry15; break;

        }

        // Trimmed so a result of only whitespace counts as empty.
        resultText = resultText.trim();
        
        // Rows whose result was cleared or never read leave the user on the list.
        if( resultText.compareTo("") != 0 ){
          this.showResult();
        }

        
      }

    }else if(c == continueCommand){

       // Continue searches the last following word that is not empty. It falls back to the headword
       // when every following word is emptyValue.
       if( followingWord14.compareTo(emptyValue) != 0 ){
         // Example: if only following words 1 to 3 are set, the third is searched, and its new
         // list starts with it and shows the entries that follow it in the file.
         nextWord = followingWord14;
         this.resetState();
       }else if( followingWord13.compareTo(emptyValue) != 0 ){
         nextWord = followingWord13;
         this.resetState();
       }else if( followingWord12.compareTo(emptyValue) != 0 ){
         nextWord = followingWord12;
         this.resetState();
       }else if( followingWord11.compareTo(emptyValue) != 0 ){
         nextWord = followingWord11;
         this.resetState();
       }else if( followingWord10.compareTo(emptyValue) != 0 ){
         nextWord = followingWord10;
         this.resetState();
       }else if( followingWord9.compareTo(emptyValue) != 0 ){
         nextWord = followingWord9;
         this.resetState();
       }else if( followingWord8.compareTo(emptyValue) != 0 ){
         nextWord = followingWord8;
         this.resetState();
       }else if( followingWord7.compareTo(emptyValue) != 0 ){
         nextWord = followingWord7;
         this.resetState();
       }else if( followingWord6.compareTo(emptyValue) != 0 ){
         nextWord = followingWord6;
         this.resetState();
       }else if( followingWord5.compareTo(emptyValue) != 0 ){
         nextWord = followingWord5;
         this.resetState();
       }else if( followingWord4.compareTo(emptyValue) != 0 ){
         nextWord = followingWord4;
         this.resetState();
       }else if( followingWord3.compareTo(emptyValue) != 0 ){
         nextWord = followingWord3;
         this.resetState();
       }else if( followingWord2.compareTo(emptyValue) != 0 ){
         nextWord = followingWord2;
         this.resetState();
       }else if( followingWord1.compareTo(emptyValue) != 0 ){
         nextWord = followingWord1;
         this.resetState();
       }else{
         nextWord = headword;
         this.resetState();
       }
       // Continue does not record history. resetState has cleared currentWord, so the next word
       // takes its place for the messages.
       recordHistory = false;
       currentWord = nextWord;
       this.searchWord( encodeTurkish(nextWord), false );
      
    }
  }

  /**
   * Clears all per-search buffers and results so the next search starts empty. The followingWordN
   * strings are not reset here; searchWord overwrites them on a hit.
   */
  private void resetState(){

    rawFollowingWord1.delete(0, rawFollowingWord1.length());
    rawFollowingWord2.delete(0, rawFollowingWord2.length());
    rawFollowingWord3.delete(0, rawFollowingWord3.length());
    rawFollowingWord4.delete(0, rawFollowingWord4.length());
    rawFollowingWord5.delete(0, rawFollowingWord5.length());
    rawFollowingWord6.delete(0, rawFollowingWord6.length());
    rawFollowingWord7.delete(0, rawFollowingWord7.length());
    rawFollowingWord8.delete(0, rawFollowingWord8.length());
    rawFollowingWord9.delete(0, rawFollowingWord9.length());
    rawFollowingWord10.delete(0, rawFollowingWord10.length());
    rawFollowingWord11.delete(0, rawFollowingWord11.length());
    rawFollowingWord12.delete(0, rawFollowingWord12.length());
    rawFollowingWord13.delete(0, rawFollowingWord13.length());
    rawFollowingWord14.delete(0, rawFollowingWord14.length());
    pendingBuffer1.delete(0, pendingBuffer1.length());

    rawResult1.delete(0, rawResult1.length());
    rawResult2.delete(0, rawResult2.length());
    rawResult3.delete(0, rawResult3.length());
    rawResult4.delete(0, rawResult4.length());
    rawResult5.delete(0, rawResult5.length());
    rawResult6.delete(0, rawResult6.length());
    rawResult7.delete(0, rawResult7.length());
    rawResult8.delete(0, rawResult8.length());
    rawResult9.delete(0, rawResult9.length());
    rawResult10.delete(0, rawResult10.length());
    rawResult11.delete(0, rawResult11.length());
    rawResult12.delete(0, rawResult12.length());
    rawResult13.delete(0, rawResult13.length());
    rawResult14.delete(0, rawResult14.length());
    rawResult15.delete(0, rawResult15.length());
    pendingBuffer2.delete(0, pendingBuffer2.length());

    // currentWord is cleared too, so a caller that needs it for the messages must set it again
    // after this call, as Continue does.
    currentWord = "";
    resultText = null;
    resultEntry1 = "";
    resultEntry2 = "";
    resultEntry3 = "";
    resultEntry4 = "";
    resultEntry5 = "";
    resultEntry6 = "";
    resultEntry7 = "";
    resultEntry8 = "";
    resultEntry9 = "";
    resultEntry10 = "";
    resultEntry11 = "";
    resultEntry12 = "";
    resultEntry13 = "";
    resultEntry14 = "";
    resultEntry15 = "";

    entryCount = 0;

    // Dropping the list lets it be collected by the gc request below; Back from the result form is
    // only reachable once a new list exists.
    resultList = null;

    // System.gc is only a request to the VM and may do nothing.
    System.gc();
  }

  /**
   * Maps the Turkish letters ğ, Ğ, ı, Ş, ş and İ to the ASCII marks that stored words are compared
   * against, while letters such as ç, ö and ü stay as they are. Both ğ forms become '&', so case
   * is lost for that letter. The char literals here require the source to be compiled with its
   * real encoding. Example: "şişli" becomes "^i^li".
   */
  private static String encodeTurkish(String s){
    s = s.replace('ğ', '&');
    s = s.replace('Ğ', '&');
    s = s.replace('ı', '@');
    s = s.replace('Ş', '$');
    s = s.replace('ş', '^');
    s = s.replace('İ', '*');
    return s;
  }

  /**
   * Reverses encodeTurkish for display, except that '&' always becomes the small ğ, so a capital Ğ
   * comes back lower case. Any of these five marks already in the input also comes back as a
   * Turkish letter. Example: "^i^li" becomes "şişli".
   */
  private static String decodeTurkish(String s){
    s = s.replace('&', 'ğ');
    s = s.replace('@', 'ı');
    s = s.replace('*', 'İ');
    s = s.replace('$', 'Ş');
    s = s.replace('^', 'ş');
    return s;
  }

  /**
   * Picks the db resource for an encoded word. It folds the word to lower case in the encoded
   * alphabet, matches fixed prefixes holding Turkish letters, and for all other words scans
   * /db/indeks.db. An empty result means no file, which searchWord reports as not found.
   */
  private String dbFileFor(String encodedWord){
    String dbFile = "";

    String lcWord = encodedWord.replace('I', '@');
    lcWord = lcWord.toLowerCase();
    // '*' encodes the dotted capital I; turn it into a plain 'i'
    lcWord = lcWord.replace('*', 'i');
    // The circumflex â folds to a so such words share the a files, and '$' (Ş) becomes '^' (ş)
    // because toLowerCase leaves the marks alone.
    lcWord = lcWord.replace('â', 'a');
    lcWord = lcWord.replace('$', '^');

    // startsWith and compareTo work on char codes, so the marks '&', '@' and '^' sort before every
    // ASCII letter, and ç, ö and ü sort after 'z'. The branches below route words holding such
    // characters, and the first branch that matches wins, so a longer prefix placed below a
    // shorter one that also matches is never reached.
    if (lcWord.startsWith("@")) { dbFile = "S_3.db"; }
    else if (lcWord.startsWith("aç")) { dbFile = "S_a2.db"; }
    else if (lcWord.startsWith("a&")) { dbFile = "S_a4.db"; }
    else if (lcWord.startsWith("a^")) { dbFile = "S_a5.db"; }
    else if (lcWord.startsWith("baç")) { dbFile = "S_ba2.db"; }
    else if (lcWord.startsWith("ba&")) { dbFile = "S_ba2.db"; }
    else if (lcWord.startsWith("ba^")) { dbFile = "S_ba5.db"; }
    else if (lcWord.startsWith("b@")) { dbFile = "S_b3.db"; }
    else if (lcWord.startsWith("bo&")) { dbFile = "S_bo2.db"; }
    else if (lcWord.startsWith("bü")) { dbFile = "S_b6.db"; }
    else if (lcWord.startsWith("bö")) { dbFile = "S_b4.db"; }
    else if (lcWord.startsWith("be&")) { dbFile = "S_be2.db"; }
    else if (lcWord.startsWith("be^")) { dbFile = "S_be5.db"; }
    else if (lcWord.startsWith("bo^")) { dbFile = "S_bo5.db"; }
    else if (lcWord.startsWith("c@")) { dbFile = "S_c2.db"; }
    else if (lcWord.startsWith("cö")) { dbFile = "S_c2.db"; }
    else if (lcWord.startsWith("cu")) { dbFile = "S_c2.db"; }
    else if (lcWord.startsWith("cü")) { dbFile = "S_c2.db"; }
    else if (lcWord.startsWith("aç")) { dbFile = "S_a2.db"; }
    else if (lcWord.startsWith("ça")) {

      // Third letters ç and ^ need their own tests: by char code ç is above 'y' and ^ is below
      // 'k', so the range tests below would not send them to these files.
      if (lcWord.startsWith("çaç")) { dbFile = "S_1ak.db"; }
      else if (lcWord.startsWith("ça&")) { dbFile = "S_1ak.db"; }
      else if (lcWord.startsWith("ça^")) { dbFile = "S_15.db"; }
      else {
        // The third letter is compared by ranges. "çalı" has 'l', above 'k' and not above 'p', so
        // it gets S_1ap.db; a third letter above 'y', or a bare "ça", leaves dbFile empty.
        if (lcWord.length() > 2) {
          if (lcWord.substring(2,3).compareTo("k") <= 0) { dbFile = "S_1ak.db"; }
          else if (lcWord.substring(2,3).compareTo("p") <= 0) { dbFile = "S_1ap.db"; }
          else if (lcWord.substring(2,3).compareTo("s") <= 0) { dbFile = "S_1as.db"; }
          else if (lcWord.substring(2,3).compareTo("y") <= 0) { dbFile = "S_1ay.db"; }
        }
      }

    } else if (lcWord.startsWith("çe")) {

      if (lcWord.startsWith("çeç")) { dbFile = "S_1er.db"; }
      else if (lcWord.startsWith("çe^")) { dbFile = "S_12.db"; }
      else {
        // Same range test on the third letter: up to 'r' goes to S_1er.db and up to 'y' to
        // S_1ey.db; anything higher leaves dbFile empty.
        if (lcWord.length() > 2) {
          if (lcWord.substring(2,3).compareTo("r") <= 0) { dbFile = "S_1er.db"; }
          else if (lcWord.substring(2,3).compareTo("y") <= 0) { dbFile = "S_1ey.db"; }
        }
      }

    } else if (lcWord.startsWith("çü")) { dbFile = "S_12.db"; }
    else if (lcWord.startsWith("çi")) { dbFile = "S_1iz.db"; }
    else if (lcWord.startsWith("ç@")) { dbFile = "S_13.db"; }
    else if (lcWord.startsWith("ço")) { dbFile = "S_1o.db"; }
    else if (lcWord.startsWith("çö")) { dbFile = "S_14z.db"; }
    else if (lcWord.startsWith("çu")) { dbFile = "S_1uv.db"; }
    else if (lcWord.startsWith("@")) { dbFile = "S_3.db"; }
    else if (lcWord.startsWith("d@")) { dbFile = "S_d3.db"; }
    else if (lcWord.startsWith("de^")) { dbFile = "S_dez.db"; }
    else if (lcWord.startsWith("di^")) { dbFile = "S_di5.db"; }
    else if (lcWord.startsWith("dö")) { dbFile = "S_d4.db"; }
    else if (lcWord.startsWith("dü")) { dbFile = "S_d6.db"; }
    else if (lcWord.startsWith("eç")) { dbFile = "S_e2.db"; }
    else if (lcWord.startsWith("e&")) { dbFile = "S_e2.db"; }
    else if (lcWord.startsWith("e^")) { dbFile = "S_e2.db"; }
    else if (lcWord.startsWith("f@")) { dbFile = "S_f2.db"; }
    else if (lcWord.startsWith("fö")) { dbFile = "S_f2.db"; }
    else if (lcWord.startsWith("fü")) { dbFile = "S_f2.db"; }
    else if (lcWord.startsWith("geç")) { dbFile = "S_gem.db"; }
    else if (lcWord.startsWith("ge&")) { dbFile = "S_gem.db"; }
    else if (lcWord.startsWith("g@")) { dbFile = "S_g3.db"; }
    else if (lcWord.startsWith("gö")) {

      if (lcWord.length() > 2) {
        // ç is tested by equality first since its char code is above 'z' and the range tests would
        // skip it. Example: "göz" has 'z' and gets S_g4z.db.
        if (lcWord.substring(2,3).compareTo("ç") == 0) { dbFile = "S_g4n.db"; }
        else if (lcWord.substring(2,3).compareTo("n") <= 0) { dbFile = "S_g4n.db"; }
        else if (lcWord.substring(2,3).compareTo("z") <= 0) { dbFile = "S_g4z.db"; }
      }

    }
    else if (lcWord.startsWith("gü")) { dbFile = "S_g6.db"; }
    else if (lcWord.startsWith("haç")) { dbFile = "S_h2.db"; }
    else if (lcWord.startsWith("ha^")) { dbFile = "S_h2.db"; }
    else if (lcWord.startsWith("h@")) { dbFile = "S_h2.db"; }
    else if (lcWord.startsWith("hö")) { dbFile = "S_h2.db"; }
    else if (lcWord.startsWith("hü")) { dbFile = "S_h2.db"; }
    else if (lcWord.startsWith("I")) { dbFile = "S_i2.db"; }
    else if (lcWord.startsWith("iç")) { dbFile = "S_i2.db"; }
    else if (lcWord.startsWith("i&")) { dbFile = "S_i2.db"; }
    else if (lcWord.startsWith("i^")) { dbFile = "S_i2.db"; }
    else if (lcWord.startsWith("j")) { dbFile = "S_j.db"; }
    else if (lcWord.startsWith("kaç")) { dbFile = "S_kad.db"; }
    else if (lcWord.startsWith("ka&")) { dbFile = "S_kak.db"; }
    else if (lcWord.startsWith("kar@")) { dbFile = "S_kar3.db"; }
    else if (lcWord.startsWith("kar^")) { dbFile = "S_kas.db"; }
    else if (lcWord.startsWith("ka^")) { dbFile = "S_ka5.db"; }
    else if (lcWord.startsWith("keç")) { dbFile = "S_kem.db"; }
    else if (lcWord.startsWith("ke^")) { dbFile = "S_ke5.db"; }
    else if (lcWord.startsWith("k@")) {

      // ç and ^ are matched exactly: ç is above every range bound, and ^ is below 'r', so without
      // its own test it would land in S_k3r.db rather than S_k3z.db.
      if (lcWord.length() > 2) {
        if (lcWord.substring(2,3).equals("ç")) { dbFile = "S_k3r.db"; }
        else if (lcWord.substring(2,3).equals("^")) { dbFile = "S_k3z.db"; }
        else if (lcWord.substring(2,3).compareTo("r") <= 0) { dbFile = "S_k3r.db"; }
        else if (lcWord.substring(2,3).compareTo("z") <= 0) { dbFile = "S_k3z.db"; }
      }

    }
    else if (lcWord.startsWith("ko^")) { dbFile = "S_koz.db"; }
    else if (lcWord.startsWith("kö")) { dbFile = "S_k4.db"; }
    else if (lcWord.startsWith("kuç")) { dbFile = "S_kul.db"; }
    else if (lcWord.startsWith("ku^")) { dbFile = "S_ku5.db"; }
    else if (lcWord.startsWith("kü")) { dbFile = "S_k6.db"; }
    else if (lcWord.startsWith("l@")) { dbFile = "S_l2.db"; }
    else if (lcWord.startsWith("lö")) { dbFile = "S_l2.db"; }
    else if (lcWord.startsWith("lü")) { dbFile = "S_l2.db"; }
    else if (lcWord.startsWith("maç")) { dbFile = "S_maj.db"; }
    else if (lcWord.startsWith("ma^")) { dbFile = "S_m2.db"; }
    else if (lcWord.startsWith("meç")) { dbFile = "S_mem.db"; }
    else if (lcWord.startsWith("me^")) { dbFile = "S_mez.db"; }
    else if (lcWord.startsWith("m@")) { dbFile = "S_m2.db"; }
    else if (lcWord.startsWith("mö")) { dbFile = "S_m2.db"; }
    else if (lcWord.startsWith("mü")) { dbFile = "S_m6.db"; }
    else if (lcWord.startsWith("n@")) { dbFile = "S_n2.db"; }
    else if (lcWord.startsWith("nö")) { dbFile = "S_n2.db"; }
    else if (lcWord.startsWith("nü")) { dbFile = "S_n2.db"; }
    else if (lcWord.startsWith("o&")) { dbFile = "S_o2.db"; }
    else if (lcWord.startsWith("o^")) { dbFile = "S_o2.db"; }
    else if (lcWord.startsWith("ö")) {
      // The prefix is a single letter here, so the second letter is the one tested; a bare "ö"
      // leaves dbFile empty.
      if (lcWord.length() > 1) {
        if (lcWord.startsWith("öç")) { dbFile = "S_42.db"; }
        else if (lcWord.startsWith("ö&")) { dbFile = "S_42.db"; }
        else if(lcWord.substring(1,2).compareTo("m") <= 0) { dbFile = "S_4m.db"; }
        else if(lcWord.substring(1,2).compareTo("r") <= 0) { dbFile = "S_4r.db"; }
        else if(lcWord.substring(1,2).compareTo("z") <= 0) { dbFile = "S_4z.db"; }
      }
    }
    else if (lcWord.startsWith("paç")) { dbFile = "S_pap.db"; }
    else if (lcWord.startsWith("p@")) { dbFile = "S_p2.db"; }
    else if (lcWord.startsWith("pö")) { dbFile = "S_p2.db"; }
    else if (lcWord.startsWith("pü")) { dbFile = "S_p2.db"; }
    else if (lcWord.startsWith("rö")) { dbFile = "S_r2.db"; }
    else if (lcWord.startsWith("rü")) { dbFile = "S_r2.db"; }
    else if (lcWord.startsWith("saç")) { dbFile = "S_s2.db"; }
    else if (lcWord.startsWith("sa&")) { dbFile = "S_s2.db"; }
    else if (lcWord.startsWith("seç")) { dbFile = "S_sem.db"; }
    else if (lcWord.startsWith("s@")) { dbFile = "S_s3.db"; }
    else if (lcWord.startsWith("sö")) { dbFile = "S_s4.db"; }
    else if (lcWord.startsWith("sü")) { dbFile = "S_s6.db"; }
    else if (lcWord.startsWith("^")) {

      // Second letters not listed above are split at 'o' and 'v'; "^ik" has 'i' and gets S_5o.db.
      if (lcWord.startsWith("^ö")) { dbFile = "S_52.db"; }
      else if (lcWord.startsWith("^@")) { dbFile = "S_52.db"; }
      else if (lcWord.startsWith("^ü")) { dbFile = "S_52.db"; }
      else if (lcWord.startsWith("^a")) { dbFile = "S_5a.db"; }
      else if (lcWord.startsWith("^e")) { dbFile = "S_5e.db"; }
      else if (lcWord.length() > 1) {
        if (lcWord.substring(1,2).compareTo("o") <= 0) { dbFile = "S_5o.db"; }
        else if (lcWord.substring(1,2).compareTo("v") <= 0) { dbFile = "S_5v.db"; }
      }
    }
    else if (lcWord.startsWith("taç")) { dbFile = "S_tah.db"; }
    else if (lcWord.startsWith("ta^")) { dbFile = "S_t25.db"; }
    else if (lcWord.startsWith("te^")) { dbFile = "S_t25.db"; }
    else if (lcWord.startsWith("t@")) { dbFile = "S_t2.db"; }
    else if (lcWord.startsWith("tö")) { dbFile = "S_t2.db"; }
    else if (lcWord.startsWith("tü")) { dbFile = "S_t2.db"; }
    else if (lcWord.startsWith("uç")) { dbFile = "S_us.db"; }
    else if (lcWord.startsWith("u&")) { dbFile = "S_us.db"; }
    else if (lcWord.startsWith("u^")) { dbFile = "S_us.db"; }
    else if (lcWord.startsWith("ü")) { dbFile = "S_6.db"; }
    else if (lcWord.startsWith("v@")) { dbFile = "S_v2.db"; }
    else if (lcWord.startsWith("vü")) { dbFile = "S_v2.db"; }
    else if (lcWord.startsWith("ya^")) { dbFile = "S_y2.db"; }
    else if (lcWord.startsWith("y@")) { dbFile = "S_y2.db"; }
    else if (lcWord.startsWith("yö")) { dbFile = "S_y2.db"; }
    else if (lcWord.startsWith("yü")) { dbFile = "S_y6.db"; }
    else if (lcWord.startsWith("z@")) { dbFile = "S_z2.db"; }
    else if (lcWord.startsWith("zü")) { dbFile = "S_z2.db"; }
    else { // Tum diger durumlarda indeks dosyasina bak

      // foundIt stays 1 until the index yields a file or ends, and endCh keeps the last byte read
      // so the end check below can see -1.
      int foundIt = 1;
      int endCh = 0;

      InputStream sIn = this.getClass().getResourceAsStream("/db/indeks.db");

      try {

        // Takes the first line whose word is not below lcWord, which names the right file only
        // when the index lines are in ascending order.
        while (foundIt != 0) {

          // Indeks satir bicimi: kelime;dosya\n

          if (sIn == null) {
            AnaForm.append("Veri taban\u0131 indeksi bulunamad\u0131.");
          }

          StringBuffer readBuffer = new StringBuffer();

          // Read current index word until ';' delimiter.
          endCh = sIn.read();
          while (endCh != ';' && endCh != -1) {

            // Each byte is cast straight to char, which equals reading the resource as ISO-8859-1,
            // so a letter such as ç (U+00E7) only matches a single 0xE7 byte.
            readBuffer.append((char)endCh);
            endCh = sIn.read();
          }

          String currentIndex = readBuffer.toString();

          // The first index word not smaller than the word tells its db file
          if (lcWord.compareTo(currentIndex) <= 0) {

            // Example: for "kedi" with lines "kalem;A.db" and "kitap;B.db", "kedi" is above
            // "kalem" and not above "kitap", so B.db is returned.
            readBuffer = new StringBuffer();
            // The file name runs until the end of the line.
            endCh = sIn.read();
            while (endCh != '\n' && endCh != -1) {

              readBuffer.append((char)endCh);
              endCh = sIn.read();
            }

            // The name is kept as read; searchWord trims it, which also drops a carriage return
            // before the newline.
            dbFile = readBuffer.toString();
            foundIt = 0;
            
          }else{

            // Read until end of line
            endCh = sIn.read();
            while (endCh != '\n' && endCh != -1) {
              endCh = sIn.read();
            }

          }

          // Reaching the end of the index ends the loop and shows the not-found message; without a
          // matching line dbFile stays empty.
          if (endCh == -1) {

            foundIt = 0;
            this.clearAnaForm();

            searchField.setString("");

            AnaForm.append( currentWord + " ile ilgili kay\u0131t bulunamad\u0131!!!" + "\n" );

          }

        }
        sIn.close();

      }catch (Exception e) {
        // A read error shows the alert, and the method returns whatever dbFile held at that point.
        showError(e);
      }

    }

    return dbFile;
  }

  /**
   * Removes every space character one at a time, so "veri taban@" becomes "veritaban@"; tabs and
   * other whitespace are kept.
   */
  private static String collapseSpaces(String word) {
    String head, tail;
    
    // Remove all spaces
    while (word.indexOf(" ") != -1) {
      int blankSpacePos = word.indexOf(" ");
      head = word.substring(0, blankSpacePos);
      tail = word.substring(blankSpacePos + 1);
      word = head + tail;
    }

    return word;
  }

  /**
   * Scans the db file a record at a time. Each record is "word<result>word<result>word...",
   * and each whole record ends at the next '<'. encodedWord must already use encodeTurkish codes.
   * When ignoreSpaces is true, stored words are compared with their spaces removed.
   */
  private void searchWord(String encodedWord, boolean ignoreSpaces) {
    // foundIt records whether this call found the word, so the fallbacks at the end of the file
    // run only on a miss; keepReading drives the loop.
    int foundIt = 0;  // Found It or not.
    int keepReading = 1;  // Dosya okuma dongusu devam ediyor mu.

    try {

      // Let's search in DB..
      String dbFile = this.dbFileFor(encodedWord);

      // An empty name means dbFileFor found no file, so the method returns before opening any
      // stream.
      if (dbFile.compareTo("") == 0) {

        AnaForm.append(currentWord + " ile ilgili kay\u0131t bulunamad\u0131!!!" + "\n");
        return;

      }

      // Kayit bicimi: kelime<sonuc>kelime<sonuc>kelime<sonuc>...
      InputStream sIn = this.getClass().getResourceAsStream("/db/" + dbFile.trim());

      // Each pass reads one word up to '<', then either the entries of a hit or the skipped result
      // up to '>', so every word and result pair in the file is checked, including pairs that
      // serve as following words of an earlier entry.
      while (keepReading != 0) {

        int endCh;
        StringBuffer sb = new StringBuffer();
        String storedWord;

        // Read until '<' char
        endCh = sIn.read();
        while ( endCh != '<' && endCh != -1) {
          // Bytes are cast to char as in dbFileFor, so stored letters beyond ASCII match only as
          // single ISO-8859-1 bytes.
          sb.append( (char)endCh );  // Siradaki karakteri oku.
          endCh = sIn.read();
        }

        storedWord = sb.toString();

        if (ignoreSpaces) {
          storedWord = collapseSpaces(storedWord);
        }

        // Aranan metni direkt ara.
        if (storedWord.equals(encodedWord)) {

          // The first result goes into a fresh buffer and is then appended to rawResult1, which
          // holds only this hit when resetState emptied it before.
          StringBuffer currentRawResult = new StringBuffer();
          endCh = sIn.read();

          while (endCh != '>' && endCh != -1) {
            currentRawResult.append((char)endCh);
            endCh = sIn.read();
          }

          rawResult1.append( currentRawResult );
          entryCount++;

          this.clearAnaForm();

          // When the first result is empty and the main form is showing, the word exists only for
          // spelling, so a confirmation is shown instead of a list, and the next search starts
          // empty.
          if( rawResult1.toString().trim().equals("") && Display.getDisplay(this).getCurrent() == AnaForm ){

            AnaForm.append( currentWord + " do\u011fru bir yaz\u0131md\u0131r." );
            this.resetState();

          }else{

            // Read if following word exists..
            endCh = sIn.read();
            // The record alternates result text (up to '>') and the following word (up to '<'). Up
            // to 15 results and 14 following words are read. Once the stream ends, the rest stay
            // empty because read keeps returning -1.
            while (endCh != '<' && endCh != -1) {

              rawFollowingWord1.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            // Entry2
            entryCount++;
            endCh = sIn.read();
            while (endCh != '>' && endCh != -1) {

              rawResult2.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            endCh = sIn.read();
            while (endCh != '<' && endCh != -1) {

              rawFollowingWord2.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            //Entry3
            entryCount++;
            endCh = sIn.read();
            while (endCh != '>' && endCh != -1) {

              rawResult3.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            endCh = sIn.read();
            while (endCh != '<' && endCh != -1) {

              rawFollowingWord3.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            //Entry4
            entryCount++;
            endCh = sIn.read();
            while (endCh != '>' && endCh != -1) {

              rawResult4.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            endCh = sIn.read();
            while (endCh != '<' && endCh != -1) {

              rawFollowingWord4.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            //Entry5
            entryCount++;
            endCh = sIn.read();
            while (endCh != '>' && endCh != -1) {

              rawResult5.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            endCh = sIn.read();
            while (endCh != '<' && endCh != -1) {

              rawFollowingWord5.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            //Entry6
            entryCount++;
            endCh = sIn.read();
            while (endCh != '>' && endCh != -1) {

              rawResult6.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            endCh = sIn.read();
            while (endCh != '<' && endCh != -1) {

              rawFollowingWord6.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            //Entry7
            entryCount++;
            endCh = sIn.read();
            while (endCh != '>' && endCh != -1) {

              rawResult7.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            endCh = sIn.read();
            while (endCh != '<' && endCh != -1) {

              rawFollowingWord7.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            //Entry8
            entryCount++;
            endCh = sIn.read();
            while (endCh != '>' && endCh != -1) {

              rawResult8.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            endCh = sIn.read();
            while (endCh != '<' && endCh != -1) {

              rawFollowingWord8.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            //Entry9
            entryCount++;
            endCh = sIn.read();
            while (endCh != '>' && endCh != -1) {

              rawResult9.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            endCh = sIn.read();
            while (endCh != '<' && endCh != -1) {

              rawFollowingWord9.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            //Entry10
            entryCount++;
            endCh = sIn.read();
            while (endCh != '>' && endCh != -1) {

              rawResult10.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            endCh = sIn.read();
            while (endCh != '<' && endCh != -1) {

              rawFollowingWord10.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            //Entry11
            entryCount++;
            endCh = sIn.read();
            while (endCh != '>' && endCh != -1) {

              rawResult11.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            endCh = sIn.read();
            while (endCh != '<' && endCh != -1) {

              rawFollowingWord11.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            //Entry12
            entryCount++;
            endCh = sIn.read();
            while (endCh != '>' && endCh != -1) {

              rawResult12.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            endCh = sIn.read();
            while (endCh != '<' && endCh != -1) {

              rawFollowingWord12.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            //Entry13
            entryCount++;
            endCh = sIn.read();
            while (endCh != '>' && endCh != -1) {

              rawResult13.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            endCh = sIn.read();
            while (endCh != '<' && endCh != -1) {

              rawFollowingWord13.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            //Entry14
            entryCount++;
            endCh = sIn.read();
            while (endCh != '>' && endCh != -1) {

              rawResult14.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            endCh = sIn.read();
            while (endCh != '<' && endCh != -1) {

              rawFollowingWord14.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }

            //Entry15
            entryCount++;
            endCh = sIn.read();
            while (endCh != '>' && endCh != -1) {

              rawResult15.append((char)endCh);  // Siradaki karakteri oku.
              endCh = sIn.read();
            }
            
            this.clearAnaForm();

            // Sonuclari coz.
            if (entryCount >= 1) { resultEntry1 = this.decodeTurkish(rawResult1.toString()); }
            // entryCount gates each decode, and any row past it keeps the empty string set by
            // resetState.
            if (entryCount >= 2) { resultEntry2 = this.decodeTurkish(rawResult2.toString()); }
            if (entryCount >= 3) { resultEntry3 = this.decodeTurkish(rawResult3.toString()); }
            if (entryCount >= 4) { resultEntry4 = this.decodeTurkish(rawResult4.toString()); }
            if (entryCount >= 5) { resultEntry5 = this.decodeTurkish(rawResult5.toString()); }
            if (entryCount >= 6) { resultEntry6 = this.decodeTurkish(rawResult6.toString()); }
            if (entryCount >= 7) { resultEntry7 = this.decodeTurkish(rawResult7.toString()); }
            if (entryCount >= 8) { resultEntry8 = this.decodeTurkish(rawResult8.toString()); }
            if (entryCount >= 9) { resultEntry9 = this.decodeTurkish(rawResult9.toString()); }
            if (entryCount >= 10) { resultEntry10 = this.decodeTurkish(rawResult10.toString()); }
            if (entryCount >= 11) { resultEntry11 = this.decodeTurkish(rawResult11.toString()); }
            if (entryCount >= 12) { resultEntry12 = this.decodeTurkish(rawResult12.toString()); }
            if (entryCount >= 13) { resultEntry13 = this.decodeTurkish(rawResult13.toString()); }
            if (entryCount >= 14) { resultEntry14 = this.decodeTurkish(rawResult14.toString()); }
            if (entryCount == 15) { resultEntry15 = this.decodeTurkish(rawResult15.toString()); }

            // The headword comes from the searched word, not from the file, so a hit found with
            // spaces ignored shows the word as typed, without the stored spaces.
            headword = this.decodeTurkish(encodedWord);  // Ilgili degere atanir.

              // Takip eden kelimeleri coz.
              followingWord1 = this.decodeTurkish( rawFollowingWord1.toString() );
              followingWord2 = this.decodeTurkish( rawFollowingWord2.toString() );
              followingWord3 = this.decodeTurkish( rawFollowingWord3.toString() );
              followingWord4 = this.decodeTurkish( rawFollowingWord4.toString() );
              followingWord5 = this.decodeTurkish( rawFollowingWord5.toString() );
              followingWord6 = this.decodeTurkish( rawFollowingWord6.toString() );
              followingWord7 = this.decodeTurkish( rawFollowingWord7.toString() );
              followingWord8 = this.decodeTurkish( rawFollowingWord8.toString() );
              followingWord9 = this.decodeTurkish( rawFollowingWord9.toString() );
              followingWord10 = this.decodeTurkish( rawFollowingWord10.toString() );
              followingWord11 = this.decodeTurkish( rawFollowingWord11.toString() );
              followingWord12 = this.decodeTurkish( rawFollowingWord12.toString() );
              followingWord13 = this.decodeTurkish( rawFollowingWord13.toString() );
              followingWord14 = this.decodeTurkish( rawFollowingWord14.toString() );

              // An empty following word N becomes emptyValue, and result N+1, which is shown for
              // that list row, is cleared. Selecting that row then shows nothing.
              if( followingWord14.equals("") ){
                // Example: a hit with only two entries after it leaves followingWord3 to 14 empty,
                // so rows 3 to 14 show emptyValue and resultEntry4 to 15 are cleared.
                followingWord14 = emptyValue;
                resultEntry15 = "";
              }
              if( followingWord13.equals("") ){
                followingWord13 = emptyValue;
                resultEntry14 = "";
              }
              if( followingWord12.equals("") ){
                followingWord12 = emptyValue;
                resultEntry13 = "";
              }
              if( followingWord11.equals("") ){
                followingWord11 = emptyValue;
                resultEntry12 = "";
              }
              if( followingWord10.equals("") ){
                followingWord10 = emptyValue;
                resultEntry11 = "";
              }
              if( followingWord9.equals("") ){
                followingWord9 = emptyValue;
                resultEntry10 = "";
              }
              if( followingWord8.equals("") ){
                followingWord8 = emptyValue;
                resultEntry9 = "";
              }
              if( followingWord7.equals("") ){
                followingWord7 = emptyValue;
                resultEntry8 = "";
              }
              if( followingWord6.equals("") ){
                followingWord6 = emptyValue;
                resultEntry7 = "";
              }
              if( followingWord5.equals("") ){
                followingWord5 = emptyValue;
                resultEntry6 = "";
              }
              if( followingWord4.equals("") ){
                followingWord4 = emptyValue;
                resultEntry5 = "";
              }
              if( followingWord3.equals("") ){
                followingWord3 = emptyValue;
                resultEntry4 = "";
              }
              if( followingWord2.equals("") ){
                followingWord2 = emptyValue;
                resultEntry3 = "";
              }
              if( followingWord1.equals("") ){
                followingWord1 = emptyValue;
                resultEntry2 = "";
              }

              // Row 0 is the headword and rows 1 to 14 are the following words. Row index k shows
              // resultEntry(k+1) when it is selected.
              String[] resultList_Elements = {headword, followingWord1, followingWord2, followingWord3, followingWord4, followingWord5, followingWord6, followingWord7, followingWord8, followingWord9, followingWord10, followingWord11, followingWord12, followingWord13, followingWord14};

              // resultIcons holds one image for each of the 15 rows. When resultIcons is null the
              // list has no icons.
              resultList = new List("Sonu\u00e7lar",Choice.IMPLICIT, resultList_Elements, resultIcons);
              resultList.addCommand(backCommand); // Add back command.
              resultList.addCommand(continueCommand); // Add continue command.

              resultList.setCommandListener(this);
              Display.getDisplay(this).setCurrent(resultList);
          }

          // Reset to nothing..
          searchField.setString("");

          // foundIt keeps the fallbacks from running, and keepReading ends the loop after this
          // pass.
          foundIt = 1;
          keepReading = 0;

          // Runs for both the spelling-only confirmation and the list of a hit.
          if (recordHistory) {
            // record history
            RecordStorage.incrementCounter();

            // History keeps decoded words, so the history list shows real letters and
            // commandAction encodes them again when replaying.
            String originalWord = decodeTurkish(encodedWord);
            loadHistory();

            historyRecord = originalWord + "|" + historyRecord;  // append the new history to the very top.
            // parseHistory keeps only the first fifteen words, so the oldest drops off. Example:
            // "x|a|b|...|o|" puts x in slot 1 and n in slot 15, and o is lost.
            parseHistory();

            // Build historyRecord
            historyRecord = historyWord1 + "|" + historyWord2 + "|" + historyWord3 + "|" + historyWord4 + "|" + historyWord5 + "|" + historyWord6 + "|" + historyWord7 + "|" + historyWord8 + "|" + historyWord9 + "|" + historyWord10 + "|" + historyWord11 + "|" + historyWord12 + "|" + historyWord13 + "|" + historyWord14 + "|" + historyWord15 + "|";

            try {

              recordStore.getRecord(1);
              ByteArrayOutputStream bStream = new ByteArrayOutputStream();
              DataOutputStream dStream = new DataOutputStream(bStream);
              // writeUTF adds a length prefix and modified UTF-8 that loadHistory reads back with
              // readUTF, so the record must be written and read only through this pair.
              dStream.writeUTF(historyRecord);
              byte[] tempHistory = bStream.toByteArray();
              // Record 1 is the only history record; ensureRecordStore keeps the store at exactly
              // one record.
              recordStore.setRecord(1, tempHistory, 0, tempHistory.length);

            }catch(Exception e) {
              showError(e);
            }

          }
          
        }else{

          // Read until '>' char..
          endCh = sIn.read();
          // A miss skips the result text up to '>' so the next pass starts at the next word.
          while (endCh != '>' && endCh != -1) {
            endCh = sIn.read();
          }

        }

        // The end of the file without a match starts the fallbacks on the word searched here, in
        // order: drop "lar", drop "ler", the first word only, then the same word with spaces
        // ignored. Each fallback calls searchWord again, and continue then exits because
        // keepReading is 0.
        if (endCh == -1) {

          keepReading = 0;

          if (foundIt == 0) {

            // Eger kelimenin -ler, -lar gibi halleri arandiysa kokunu ara.
            if (encodedWord.length() > 3 && encodedWord.endsWith("lar")) {
              // Example: "kitaplar" is retried as "kitap". A three-letter word such as "lar" is
              // not cut, since that would search an empty word.
              this.searchWord(encodedWord.substring(0, encodedWord.length() - 3).trim(), false);
              continue;
            }
            if (encodedWord.length() > 3 && encodedWord.endsWith("ler")) {
              this.searchWord(encodedWord.substring(0, encodedWord.length() - 3).trim(), false);
              continue;
            }

            // Birden fazla kelimeyse ilk kelimeyi ara.
            if (encodedWord.indexOf(" ") != -1 && !ignoreSpaces) {
              // Example: "çok güzel" is retried as "çok". Only this branch handles words with
              // spaces, so the ignoreSpaces search below only ever sees words without them.
              this.searchWord(encodedWord.substring(0, encodedWord.indexOf(" ")).trim(), false);
              continue;
            }

            // Bosluklari yok sayarak tekrar ara.
            if (!ignoreSpaces) {
              // Matches the word against stored words with their spaces removed, so "veritaban@"
              // finds a stored "veri taban@". When this call misses too, it has no suffix, no
              // space and ignoreSpaces set, so it falls through to the not-found message.
              this.searchWord(encodedWord, true);
              continue;
            }

            this.clearAnaForm();
            // currentWord holds the word set by the caller, so the message names that word rather
            // than the shortened forms the fallbacks tried.
            AnaForm.append(decodeTurkish(currentWord) + " ile ilgili kay\u0131t bulunamad\u0131.");
          }
        }

      }
      // Also reached after a fallback call, whose continue goes back to the loop test and exits
      // because keepReading is 0.
      sIn.close();

    } catch (Exception e) {
      showError(e);
    }
  }

  /**
   * Reads record 1 with readUTF into historyRecord. On any error historyRecord keeps its previous
   * value, which is null before the first successful load.
   */
  private void loadHistory(){
    try{

      byte[] tempHistory = recordStore.getRecord(1);
      ByteArrayInputStream initBStream = new ByteArrayInputStream(tempHistory);
      DataInputStream dStream = new DataInputStream(initBStream);
      historyRecord = dStream.readUTF();

    }catch(Exception e) {
      showError(e);
    }
  }

  /**
   * Leaves the store holding exactly one record. An empty store gets a record of fifteen
   * placeholder words, and a store with more records is deleted and rebuilt, after which the
   * recursive call finds it empty and adds that record. A store with exactly one record is left as
   * it is.
   */
  private void ensureRecordStore(){
    try{

      int i = recordStore.getNumRecords();  // Toplam record sayisi.

      if( i == 0 ){

        // Bos gecmis kaydini olustur.
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        DataOutputStream dStream = new DataOutputStream(bStream);
        // Fifteen placeholder words, each followed by '|', the layout parseHistory needs.
        dStream.writeUTF("yok|yok|yok|yok|yok|yok|yok|yok|yok|yok|yok|yok|yok|yok|yok|");
        byte[] tempHistory = bStream.toByteArray();
        recordStore.addRecord(tempHistory, 0, tempHistory.length);
      }else{

        if( i > 1 ){

          // Birden fazla kayit varsa kayit deposunu silip yeniden olustur.
          this.closeStore();
          if(RecordStore.listRecordStores() != null){
            try{

              // Same name as in openStore. MIDP refuses to delete a record store that is still
              // open, which is why closeStore runs first.
              RecordStore.deleteRecordStore("TRS\u00f6zl\u00fckGDB");

            }catch(Exception e){ showError(e); }
          }

          // Now reopen record store.
          this.openStore();
          this.ensureRecordStore();

        }

      }

    }catch(Exception e) {
      showError(e);
    }
  }

  /**
   * Any failure here, such as closing a store that is not open, shows the alert instead of being
   * thrown to the caller.
   */
  private void closeStore(){
    try{

      recordStore.closeRecordStore();

    }catch(Exception e) {
      showError(e);
    }
  }

  /**
   * Creates the store when it does not exist. On failure recordStore keeps its previous value and
   * the alert is shown.
   */
  private void openStore(){
    try{

      recordStore = RecordStore.openRecordStore("TRS\u00f6zl\u00fckGDB",true);

    }catch(Exception e) {
      showError(e);
    }
  }

  /**
   * Splits historyRecord at '|' into the fifteen slots, and text after the fifteenth '|' is
   * ignored. With fewer marks, indexOf returns -1 and substring throws, so the alert is shown and
   * the slots from that point on keep their old values.
   */
  private void parseHistory(){
    try{

      int start;
      int end = historyRecord.indexOf("|");
      
      // Acquire the first word
      historyWord1 = historyRecord.substring(0, end);
      // Acquire the following words, each up to the next '|'
      start = end + 1;
      end = historyRecord.indexOf("|", start);
      historyWord2 = historyRecord.substring(start, end);
      start = end + 1;
      end = historyRecord.indexOf("|", start);
      historyWord3 = historyRecord.substring(start, end);
      start = end + 1;
      end = historyRecord.indexOf("|", start);
      historyWord4 = historyRecord.substring(start, end);
      start = end + 1;
      end = historyRecord.indexOf("|", start);
      historyWord5 = historyRecord.substring(start, end);
      start = end + 1;
      end = historyRecord.indexOf("|", start);
      historyWord6 = historyRecord.substring(start, end);
      start = end + 1;
      end = historyRecord.indexOf("|", start);
      historyWord7 = historyRecord.substring(start, end);
      start = end + 1;
      end = historyRecord.indexOf("|", start);
      historyWord8 = historyRecord.substring(start, end);
      start = end + 1;
      end = historyRecord.indexOf("|", start);
      historyWord9 = historyRecord.substring(start, end);
      start = end + 1;
      end = historyRecord.indexOf("|", start);
      historyWord10 = historyRecord.substring(start, end);
      start = end + 1;
      end = historyRecord.indexOf("|", start);
      historyWord11 = historyRecord.substring(start, end);
      start = end + 1;
      end = historyRecord.indexOf("|", start);
      historyWord12 = historyRecord.substring(start, end);
      start = end + 1;
      end = historyRecord.indexOf("|", start);
      historyWord13 = historyRecord.substring(start, end);
      start = end + 1;
      end = historyRecord.indexOf("|", start);
      historyWord14 = historyRecord.substring(start, end);
      start = end + 1;
      end = historyRecord.indexOf("|", start);
      historyWord15 = historyRecord.substring(start, end);

    }catch(Exception e) { showError(e); }

  }

  /**
   * An Alert set current on its own returns to the screen that was showing once it is dismissed,
   * so an error interrupts the flow without replacing the current screen.
   */
  private void showError(Exception e){
    Alert alert = new Alert("Hata");
    alert.setType(AlertType.ERROR);
    alert.setString("Bir hata oluştu:\n" + e.toString());
    Display.getDisplay(this).setCurrent(alert);
  }

  /**
   * Replaces whatever followed the placeholder item added in startApp with resultText and shows
   * the form; Back from it returns to resultList.
   */
  private void showResult() {

    // Sonuc ekraninda ilk ogeden sonrakileri temizle
    while (SonucForm.size() > 1)
       SonucForm.delete(SonucForm.size() - 1);
    SonucForm.append(resultText);

    Display.getDisplay(this).setCurrent(SonucForm);
  }

}
