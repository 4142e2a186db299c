/*
 * Displays one chapter's verses in a list and handles everything a reader can do from that screen.
 * Intent extras give the book, chapter, chapter count and optional verse, and a CursorLoader fills
 * the adapter from the Bible content provider using them. Each row gets its header, commentary and
 * note from BibleDatabase as it is drawn. Chapter navigation, the font and note dialogs, and
 * toggling comments or notes all start a new Verses or recreate this one, with state carried in
 * extras and SharedPreferences. The searching and ttsReady flags decide whether text-to-speech may
 * run, and an AdMob native ad falls back to a Facebook native ad when it fails to load.
 */
package nrsv.bible.app;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import org.apache.commons.lang3.LocaleUtils;

import java.sql.SQLException;
import java.util.HashMap;

/**
 * The activity is its own loader callback for the verse cursor and its own search query listener.
 * Loader id 0 is the only one it uses.
 */
public class Verses extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, SearchView.OnQueryTextListener {

  /**
   * Gets a non-selectable chapter title header, the swipe touch listener and context-menu
   * registration in onCreate.
   */
  ListView versesList;
  TextView idView;
  TextView numberView;
  TextView textView;
  TextView titleView;
  /**
   * A white overlay holding a spinner, added on top of the content view and hidden once the first
   * cursor arrives.
   */
  RelativeLayout loadingLayout;
  ImageView prevButton;
  ImageView nextButton;
  ImageView soundButton;
  ImageView fontButton;
  ImageView commentsButton;
  ImageView notesButton;
  LinearLayout footer;
  LinearLayout content;


  /**
   * These are filled from intent extras in onCreate. If the activity starts without extras, they
   * stay null.
   */
  Integer bookNumber;
  Integer chapter;
  /**
   * Zero means the chapter was opened from its start. A nonzero value scrolls to that row and
   * makes Back finish instead of opening the chapter list.
   */
  Integer verse;
  /**
   * Number of chapters in the current book. Equal to chapter on the last chapter, which is how
   * navigate detects a book change.
   */
  Integer chapterTotal;
  String bookName;
  String translation;
  String lastSaved;
  /**
   * Read from preferences with default 0. The next-book jump and the grayed next button both
   * compare against it.
   */
  int bookTotal;
  /**
   * Recomputed in sp for every row drawn in getView.
   */
  float verseTextSize;
  float numberTextSize;
  /**
   * Zero keeps the sizes from the row layout. Any positive value overrides both the verse text and
   * the verse number.
   */
  int fontSize;
  int colorNormal;
  int colorMark;
  int colorText;
  int colorSoft;
  VersesAdapter adapter;

  TextToSpeech tts;
  /**
   * Set true only when the TTS engine reports successful init. Both speak methods do nothing while
   * it is false.
   */
  Boolean ttsReady;
  /**
   * True while the search view is expanded or after any typed query. It blocks speech, and the
   * search collapse listener clears it.
   */
  Boolean searching;
  private MenuItem searchItem;
  private SearchView searchView;
  BibleDatabase bibleDb;
  /**
   * The database's own id for the book, looked up from bookNumber. The header, comment and note
   * queries take it.
   */
  Integer dbBookId;
  Boolean showComments;
  Boolean showNotes;
  Boolean noBanner;

  /**
   * The "BiblePreferences" file. It holds display toggles, font size, book total and the last
   * chapter read per book, under "last" plus book name.
   */
  SharedPreferences prefs;

  private NativeExpressAdView admobView;
  /**
   * Loaded only from AdMob's failure callback, so at most one ad source is tried after the other.
   */
  private NativeAd fbAd;
  LinearLayout adLayout;
  LinearLayout topMenu;

  public Context appContext;

  FontSizeDialog fontDialog = new FontSizeDialog();
  ChapterDialog chapterDialog = new ChapterDialog();
  NotesDialog notesDialog = new NotesDialog();

  /**
   * Cursor columns bound by index to viewIds, so "_id" goes to ver_id, "numero" to ver_numero and
   * so on. Both arrays must keep the same length and order.
   */
  String[] columns = new String[]{
      "_id",
      "numero",
      "texto",
      "mark",
      "bis"
  };
  int[] viewIds = new int[]{
      R.id.ver_id,
      R.id.ver_numero,
      R.id.ver_texto,
      R.id.ver_mark,
      R.id.ver_bis
  };

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    // The chapter goes in the selection argument and the book number in the sort-order argument.
    // The provider reads them from those slots, and the other arguments are null.
    return new CursorLoader(this, BibleData.CONTENT_URI, null, String.valueOf(chapter), null, String.valueOf(bookNumber));
  }


  /**
   * Only onDone acts, restoring the sound button to its idle tint once a tagged utterance
   * finishes.
   */
  public class UtteranceListener extends UtteranceProgressListener {

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onError(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
      // Progress callbacks may arrive off the main thread, so the view change is posted to the UI
      // thread.
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          soundButton.setColorFilter(getResources().getColor(R.color.colorPrimary));
        }
      });
    }
  }

  /**
   * Toggles speech for the whole chapter. If the engine is already speaking it stops. Otherwise it
   * queues the title, then each verse's "texto" column with a pause after each.
   */
  public void speakChapter(Cursor text) {
    Analytics.getInstance(this).sendEvent("Chapter", "TTS", bookName + " " + chapter);

    // The low-volume hint is shown before the ttsReady check, so it appears even when nothing will
    // be spoken.
    if (AppUtils.isVolumeLow(appContext)) {
      AppUtils.showMessage(appContext, findViewById(android.R.id.content),
          String.valueOf(getResources().getText(R.string.volume_up)), "SHORT");
    }

    if (ttsReady && !searching) { /*Validamos que ya se haya instalado el TTs*/

      // Only verse utterances carry this id in their params, so onDone fires for verses. The title
      // and silences pass null.
      HashMap<String, String> params = new HashMap<>();
      params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "id");


      if (tts.isSpeaking()) { //Si ya se ha iniciado la lectura lo paramos
        tts.stop();
        soundButton.setColorFilter(getResources().getColor(R.color.colorPrimary));
      } else { //Procedemos a leer toda la tabla de versículos, de arriba abajo

        // A black tint marks the speaking state. UtteranceListener or the stop branch puts the
        // primary color back.
        soundButton.setColorFilter(getResources().getColor(R.color.colorBlack));
        // QUEUE_ADD appends, so playback order is, for example, "John 3", a 1000 ms silence, verse
        // 1, an 800 ms silence, verse 2, and so on.
        tts.speak(bookName + " " + chapter, TextToSpeech.QUEUE_ADD, null);
        tts.playSilence(1000, TextToSpeech.QUEUE_ADD, null);

        // A missing or closed cursor still leaves the title and first pause queued before
        // returning.
        if (text == null || text.isClosed()) {
          return;
        }
        if (text.moveToFirst()) {
          do {
            String row = text.getString(text.getColumnIndex("texto"));
            tts.speak(row, TextToSpeech.QUEUE_ADD, params);
            tts.playSilence(800, TextToSpeech.QUEUE_ADD, null);
          } while (text.moveToNext());
        }
        tts.speak(null, TextToSpeech.QUEUE_FLUSH, params);
      }
    }
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    // Drops the adapter's reference when the loader's data becomes invalid.
    adapter.swapCursor(null);
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
    // Hides the loading overlay on every finished load, including the reloads after marking or
    // favoriting.
    loadingLayout.setVisibility(View.INVISIBLE);
    adapter.swapCursor(cursor);
  }

  /**
   * Same stop-or-speak toggle as speakChapter, but for one verse. The announced reference includes
   * the verse number, for example "John 3 16", followed by a one-second pause.
   */
  public void speakVerse(String texto, String numero) {

    if (AppUtils.isVolumeLow(appContext)) {
      AppUtils.showMessage(appContext, findViewById(android.R.id.content),
          String.valueOf(getResources().getText(R.string.volume_up)), "SHORT");
    }
    if (ttsReady && !searching) { /*Validamos que ya se haya instalado el TTs*/

      HashMap<String, String> params = new HashMap<>();
      params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "id");

      if (tts.isSpeaking()) { //Si ya se ha iniciado la lectura lo paramos
        tts.stop();
        soundButton.setColorFilter(getResources().getColor(R.color.colorPrimary));
      } else {
        tts.speak(bookName + " " + chapter + " " + numero, TextToSpeech.QUEUE_ADD, null);
        tts.playSilence(1000, TextToSpeech.QUEUE_ADD, null);

        tts.speak(texto, TextToSpeech.QUEUE_ADD, params);

        soundButton.setColorFilter(getResources().getColor(R.color.colorBlack));
        tts.speak(null, TextToSpeech.QUEUE_FLUSH, params);
      }

    }
  }

  @Override
  public boolean onQueryTextSubmit(String s) {
    // Returning false leaves the submit to the SearchView's default handling. Filtering already
    // happens as the text changes.
    return false;
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    // Every change, even clearing the text, keeps speech blocked until the search item collapses.
    searching = true;
    // Runs the adapter filter, whose FilterQueryProvider is set in onCreate.
    adapter.getFilter().filter(newText);
    return true;
  }

  /**
   * Accepts "prev" or "next"; other strings do nothing. Each branch stops speech, stores the
   * target chapter under "last" plus the target book name, and starts a new Verses with Book,
   * Chap, ChapQuant and BookName extras.
   */
  public void navigate(String direction) {
    Intent nav;

    switch (direction) {
      case "prev":
        if (tts.isSpeaking()) {
          tts.stop();
        }
        // Integer is unboxed here, so this is a numeric comparison.
        if (chapter != 1) { //Si no es el primer cap navegamos al anterior
          SharedPreferences.Editor editor = prefs.edit();
          editor.putString("last" + bookName, String.valueOf(chapter - 1));
          editor.apply();

          nav = new Intent(this, Verses.class);
          nav.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          nav.putExtra("Book", bookNumber);
          nav.putExtra("Chap", chapter - 1);
          nav.putExtra("ChapQuant", chapterTotal);
          nav.putExtra("BookName", bookName);
          startActivity(nav);
          overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else { // De lo contrario capturamos el ultimo de ese libro y lo asignamos a chap activity
          // At chapter 1, moves to the last chapter of the previous book. For book 5 chapter 1, it
          // loads book 4 at its chapter count. Book 1 has no previous book, so nothing happens.
          int prevNum = bookNumber - 1;
          if (prevNum != 0) {
            String prevName = AppUtils.formatBookName(bibleDb.getBookName(prevNum), translation);
            int prevChap = bibleDb.getChapterCount(prevNum);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("last" + prevName, String.valueOf(prevChap));
            editor.apply();

            nav = new Intent(this, Verses.class);
            nav.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            nav.putExtra("Book", prevNum);
            nav.putExtra("Chap", prevChap);
            // The last chapter number equals the chapter count, so the same value fills both Chap
            // and ChapQuant.
            nav.putExtra("ChapQuant", prevChap);
            nav.putExtra("BookName", prevName);
            startActivity(nav);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
          }
        }
        break;
      case "next":
        if (tts.isSpeaking()) {
          tts.stop();
        }
        // intValue() compares the numbers. Using == on two Integer objects would compare
        // references.
        if (chapter.intValue() == chapterTotal.intValue()) {
          int nextNum = bookNumber + 1;
          // With bookTotal at its default 0, no next book exists, so the last chapter of any book
          // goes nowhere.
          if (nextNum <= bookTotal) { // Nos aseguramos que no se intente pasar del último
            String nextName = AppUtils.formatBookName(bibleDb.getBookName(nextNum), translation);
            int nextChap = bibleDb.getChapterCount(nextNum);

            SharedPreferences.Editor editor = prefs.edit();
            // Entering a new book always starts at chapter 1, and the chapter count is read from
            // the database for that book.
            editor.putString("last" + nextName, String.valueOf(1));
            editor.apply();

            nav = new Intent(this, Verses.class);
            nav.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            nav.putExtra("Book", nextNum);
            nav.putExtra("Chap", 1);
            nav.putExtra("ChapQuant", nextChap);
            nav.putExtra("BookName", nextName);
            startActivity(nav);
          }
        } else { //Navegamos al siguiente cap pero del mismo libro
          SharedPreferences.Editor editor = prefs.edit();
          editor.putString("last" + bookName, String.valueOf(chapter + 1));
          editor.apply();

          nav = new Intent(this, Verses.class);
          nav.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          nav.putExtra("Book", bookNumber);
          nav.putExtra("Chap", chapter + 1);
          nav.putExtra("ChapQuant", chapterTotal);
          nav.putExtra("BookName", bookName);
          startActivity(nav);
        }
        break;
    }
  }

  /**
   * Flips the stored "showComments" flag and recreates the activity. onCreate then rereads the
   * flag and getView shows or hides the commentary rows.
   */
  public void toggleComments() {
    boolean show = true;
    if (showComments) {
      show = false;
      commentsButton.setColorFilter(getResources().getColor(R.color.colorBlack));
    }

    prefs.edit().putBoolean("showComments", show).apply();
    recreate();
  }

  /**
   * Same as toggleComments, for the "showNotes" flag and the note rows.
   */
  public void toggleNotes() {
    boolean show = true;
    if (showNotes) {
      show = false;
      notesButton.setColorFilter(getResources().getColor(R.color.colorBlack));
    }

    prefs.edit().putBoolean("showNotes", show).apply();
    recreate();
  }

  @Override
  public void onBackPressed() {

    // Opened at chapter start (verse 0), Back opens the chapter list for this book. Opened at a
    // specific verse, Back finishes and returns to the caller.
    if (verse == 0) {
      Intent chap = new Intent(this, Chapters.class);
      chap.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      chap.putExtra("Book", bookNumber);
      chap.putExtra("BookName", bookName);
      startActivity(chap);
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    } else {
      finish();
    }
  }


  @Override
  public boolean onContextItemSelected(MenuItem item) {
    // The target view is the row's RelativeLayout. Its bound TextViews carry the verse id, number
    // and text.
    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
    RelativeLayout thisView = (RelativeLayout) info.targetView;

    TextView thisId = thisView.findViewById(R.id.ver_id);
    TextView thisNumero = thisView.findViewById(R.id.ver_numero);
    TextView thisTexto = thisView.findViewById(R.id.ver_texto);
    TextView thisMark = thisView.findViewById(R.id.ver_mark);
    TextView thisBis = thisView.findViewById(R.id.ver_bis);

    String id = String.valueOf(thisId.getText());
    String numero = String.valueOf(thisNumero.getText());
    String texto = String.valueOf(thisTexto.getText());
    // Quote text for the Facebook share, formatted as reference, verse in curly quotes, and
    // surrounding symbols.
    String textoFb = "✝️ " + bookName + " " + chapter + ":" + numero + " “" + texto + "” \uD83D\uDE4F";
    // Four lines: "Book chapter:verse", the quoted text, the app name and the store link for this
    // package. Copy, share and the messaging option all use it.
    String sharingMsg = bookName + " " + chapter + ":" + numero + "\n" + "\"" + texto + "\"" + "\n" + getResources().getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();


    switch (item.getItemId()) {

      case R.id.listen:
        Analytics.getInstance(this).sendEvent("Chapter", "Menu", "Listen");
        speakVerse(texto, numero);
        return true;


      case R.id.copy:
        Analytics.getInstance(this).sendEvent("Chapter", "Menu", "Copy");
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies the full sharing message, not just the verse text.
        clipboard.setText(sharingMsg);
        AppUtils.showMessage(appContext, findViewById(android.R.id.content),
            String.valueOf(getResources().getText(R.string.copy_ok)), "SHORT");

        return true;
      case R.id.face:
        Analytics.getInstance(this).sendEvent("Chapter", "Menu", "Facebook");
        // The store link carries referrer parameters so installs from this share can be attributed
        // to the share source.
        Uri playstore = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName() + "&referrer=utm_source%3Dapp%26utm_medium%3Dfb%26utm_term%3D" + getPackageName());
        ShareLinkContent content = new ShareLinkContent.Builder()
            .setQuote(textoFb)
            .setContentUrl(playstore)
            .build();

        ShareDialog dialog = new ShareDialog(this);
        dialog.show(content);

        return true;

      case R.id.share:
        Analytics.getInstance(this).sendEvent("Chapter", "Menu", "Share");
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_text));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, sharingMsg);
        sharingIntent.setType("text/plain");
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share)));
        return true;

      case R.id.whats:
        Analytics.getInstance(this).sendEvent("Chapter", "Menu", "Whatspapp");
        Intent whatsApp = new Intent();
        whatsApp.setAction(Intent.ACTION_SEND);
        // The intent is pinned to that app's package. onCreateContextMenu shows this item only
        // when the package is installed.
        whatsApp.setPackage("com.whatsapp");
        whatsApp.putExtra(Intent.EXTRA_TEXT, sharingMsg);
        whatsApp.setType("text/plain");
        startActivity(whatsApp);
        return true;

      case R.id.fav:
        Analytics.getInstance(this).sendEvent("Chapter", "Menu", "Favorites");
        // A true return shows the "added" message, and false shows the "removed" one.
        if (bibleDb.toggleFavorite(id)) {
          AppUtils.showMessage(appContext, findViewById(android.R.id.content),
              String.valueOf(getResources().getText(R.string.fav_ok)), "SHORT");
        } else {
          AppUtils.showMessage(appContext, findViewById(android.R.id.content),
              String.valueOf(getResources().getText(R.string.fav_ok_del)), "SHORT");
        }
        // Reloads the chapter cursor so the rows reflect the new database state.
        getSupportLoaderManager().restartLoader(0, null, this);
        return true;

      case R.id.mark:
        Analytics.getInstance(this).sendEvent("Chapter", "Menu", "Mark");
        // The background animation runs for 500 ms in the direction of the new state, then the
        // reload repaints the row from the "mark" column.
        if (bibleDb.toggleMark(id)) {
          AppUtils.showMessage(appContext, findViewById(android.R.id.content),
              String.valueOf(getResources().getText(R.string.mark_ok)), "SHORT");
          AppUtils.animateBackground(getApplicationContext(), thisView, colorNormal, colorMark, 500);

        } else {
          AppUtils.showMessage(appContext, findViewById(android.R.id.content),
              String.valueOf(getResources().getText(R.string.mark_ok_del)), "SHORT");
          AppUtils.animateBackground(getApplicationContext(), thisView, colorMark, colorNormal, 500);
        }
        getSupportLoaderManager().restartLoader(0, null, this);
        return true;

      case R.id.note:
        Analytics.getInstance(this).sendEvent("Chapter", "Menu", "Notes");
        // The bound id text is parsed to int. A non-numeric value would throw
        // NumberFormatException.
        notesDialog.show(this, Integer.parseInt(id));
        return true;
      default:
        return super.onContextItemSelected(item);
    }
  }

  /**
   * Order matters: extras must be read before initLoader, because onCreateLoader uses bookNumber
   * and chapter. The adapter and bibleDb must exist before the filter provider and row callbacks
   * use them.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.verses);
    appContext = getApplicationContext();

    ActionBar bar = getSupportActionBar();
    topMenu = findViewById(R.id.menuTop);
    adLayout = findViewById(R.id.adLayout);

    // Ad views are built unconditionally, since onPause, onResume and onDestroy call into
    // admobView whether or not it is shown.
    AppUtils.initAds(this);
    admobView = new NativeExpressAdView(this);
    admobView.setAdSize(AdSize.SMART_BANNER);
    admobView.setAdUnitId(getString(R.string.admob_native));
    AdRequest.Builder builder = new AdRequest.Builder();
    fbAd = new NativeAd(this, getString(R.string.fb_native));

    // Replaces the default title with a custom toolbar layout whose title view later shows "Book
    // chapter".
    if (bar != null) {
      bar.setDisplayHomeAsUpEnabled(true);
      bar.setHomeButtonEnabled(true);
      bar.setDisplayShowTitleEnabled(false);
      LayoutInflater li = LayoutInflater.from(this);
      View customView = li.inflate(R.layout.toolbar, null);
      titleView = customView.findViewById(R.id.toolbar_title);

      bar.setCustomView(customView);
      bar.setDisplayShowCustomEnabled(true);
    }

    prefs = getSharedPreferences("BiblePreferences", MODE_PRIVATE);
    translation = prefs.getString("pazMundial", "DEFAULT");
    // Default 0 means no font override.
    fontSize = prefs.getInt("fontSize", 0);
    bookTotal = prefs.getInt("bookTotal", 0);
    showComments = prefs.getBoolean("showComments", true);
    showNotes = prefs.getBoolean("showNotes", true);
    noBanner = prefs.getBoolean("noBanner", false);

    // The banner is attached only when ads are allowed and the user has not turned it off in
    // preferences.
    if (AppUtils.canShowAds(this) && !noBanner) {
      adLayout.addView(admobView);
      admobView.loadAd(builder.build());
      admobView.setAdListener(new AdListener() {
        @Override
        public void onAdClosed() {
          Analytics.getInstance(Verses.this).sendEvent("Admob", "Native", "Closed");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
          // On AdMob failure the AdMob view is removed and, if allowed, a Facebook native ad is
          // requested. It is rendered into the same layout when it loads.
          adLayout.removeView(admobView);
          if (AppUtils.canShowFacebookAds(appContext)) {
            fbAd.loadAd();
            fbAd.setAdListener(new com.facebook.ads.AdListener() {
              @Override
              public void onAdLoaded(Ad ad) {
                NativeAdViewAttributes av = new NativeAdViewAttributes()
                    .setBackgroundColor(Color.WHITE)
                    .setTitleTextColor(getResources().getColor(R.color.colorPrimary))
                    .setButtonColor(getResources().getColor(R.color.colorPrimary));
                View fbadview = NativeAdView.render(Verses.this, fbAd, NativeAdView.Type.HEIGHT_100, av);
                adLayout.addView(fbadview);
              }

              @Override
              public void onError(Ad ad, AdError adError) {
                Analytics.getInstance(Verses.this).sendEvent("FB Ads", "Native", "Error: " + adError);
              }

              @Override
              public void onAdClicked(Ad ad) {
                Analytics.getInstance(Verses.this).sendEvent("FB Ads", "Native", "Click");
              }

              @Override
              public void onLoggingImpression(Ad ad) {
              }
            });
          }
          // Logged on every AdMob failure, whether or not the fallback was attempted.
          Analytics.getInstance(Verses.this).sendEvent("Admob", "Native", "Error: " + errorCode);
        }

        @Override
        public void onAdLeftApplication() {
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdLoaded() {
        }
      });
    }

    // Without a banner, the footer is hidden and the content padding reserved for it is removed.
    if (noBanner) { // Contenido al tope si no hay banner
      footer = findViewById(R.id.footer);
      footer.setVisibility(View.GONE);
      content = findViewById(R.id.contenido);
      content.setPadding(0, 0, 0, 0);
    }


    if (Analytics.getInstance(this).tracker != null) { // Analytics Code
      Analytics.getInstance(this).tracker.sendScreen("Verses");
    }

    idView = findViewById(R.id.ver_id);
    numberView = findViewById(R.id.ver_numero);
    textView = findViewById(R.id.ver_texto);

    colorNormal = getResources().getColor(R.color.colorWhite);
    colorText = getResources().getColor(R.color.colorBlack);
    colorMark = getResources().getColor(R.color.colorMark);
    colorSoft = getResources().getColor(R.color.colorSoft);
    // Both flags start false, so speech stays off until the engine's onInit succeeds.
    searching = false;
    ttsReady = false;

    // Estimulamos TextToSpeech
    tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
      @Override
      public void onInit(int status) { // Seleccionamos el lenguage para tts
        if (status == TextToSpeech.SUCCESS) {
          ttsReady = true;
          // The locale comes from the tts_lang string resource, converted by LocaleUtils, for
          // example "en_US" to English (US).
          int result = tts.setLanguage(LocaleUtils.toLocale(getResources().getString(R.string.tts_lang)));
          // Pitch 1.1 and rate 0.8 are relative to the default of 1.0, so the voice is slightly
          // higher and slower.
          tts.setPitch(1.1f);
          tts.setSpeechRate(0.8f);
          // A missing language only shows a toast; ttsReady has already been set true.
          if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            Toast.makeText(getApplicationContext(), "Language is missing", Toast.LENGTH_LONG).show();
          }
        }
      }
    });
    tts.setOnUtteranceProgressListener(new UtteranceListener());

    Bundle extras = getIntent().getExtras();

    if (extras != null) {
      // Bundle.getInt returns 0 for absent keys, so an intent without "Ver" gives verse 0 and
      // opens at the chapter start.
      bookNumber = extras.getInt("Book");
      chapter = extras.getInt("Chap");
      verse = extras.getInt("Ver");
      chapterTotal = extras.getInt("ChapQuant");
      bookName = extras.getString("BookName");
      lastSaved = prefs.getString("last" + bookName, null);

      versesList = findViewById(android.R.id.list);
      // Enables type-to-filter on the list, which goes through the adapter's filter.
      versesList.setTextFilterEnabled(true);

      // Establecemos el View de carga
      loadingLayout = new RelativeLayout(this);
      loadingLayout.setBackgroundColor(getResources().getColor(R.color.colorWhite));
      ProgressBar progress = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
      progress.setLayoutParams(new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
      progress.setIndeterminate(true);
      // The same spinner serves as the list's empty view and as the overlay content.
      versesList.setEmptyView(progress);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
      params.addRule(RelativeLayout.CENTER_IN_PARENT);
      loadingLayout.addView(progress, params);
      ViewGroup contentView = findViewById(android.R.id.content);
      contentView.addView(loadingLayout);

      // Starts loader 0. onCreateLoader builds its query from the bookNumber and chapter set
      // above.
      getSupportLoaderManager().initLoader(0, null, this);

      bibleDb = new BibleDatabase(this);

      // A failed open is only printed, and later bibleDb calls still run.
      try {
        bibleDb.open();
      } catch (SQLException sqlE) {
        sqlE.printStackTrace();
      }

      titleView.setText(bookName + " " + chapter);
      dbBookId = bibleDb.getBookId(bookNumber);

      // Configuramos el header con titulo
      LinearLayout titleChapContainer = new LinearLayout(this);
      titleChapContainer.setOrientation(LinearLayout.VERTICAL);
      TextView title = new TextView(this);
      title.setText(bookName + " " + chapter);
      title.setTextSize(34);
      title.setTextColor(getResources().getColor(R.color.colorPrimary));
      title.setPadding(AppUtils.dpToPx(this, 15), AppUtils.dpToPx(this, 15), 0, AppUtils.dpToPx(this, 15));
      title.setGravity(Gravity.START);

      // A freshly created LinearLayout has no layout params yet, so the else branch builds
      // AbsListView params, which a list header needs.
      AbsListView.LayoutParams listParams = (AbsListView.LayoutParams) titleChapContainer.getLayoutParams();
      if (listParams != null) {
        listParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        listParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
      } else {
        listParams = new AbsListView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      titleChapContainer.setPadding(0, AppUtils.dpToPx(this, 10), 0, 0);
      titleChapContainer.setLayoutParams(listParams);
      titleChapContainer.addView(title);
      // With the header at list position 0, list position n shows cursor row n. This shifts every
      // position passed to setSelection by one.
      versesList.addHeaderView(titleChapContainer, null, false);

      title.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View headerTitle) {
          chapterDialog.show(Verses.this, bookNumber, chapterTotal, bookName);
        }
      });


      // Starts with a null cursor; onLoadFinished swaps in the loader's cursor.
      adapter = new VersesAdapter(
          Verses.this, R.layout.list_verses, null, columns, viewIds
      ) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

          // The superclass binds the five columns. The rest of the method layers extra content and
          // styling on the bound row.
          View view = super.getView(position, convertView, parent);

          TextView idv = view.findViewById(R.id.ver_id);
          TextView textv = view.findViewById(R.id.ver_texto);
          TextView numberv = view.findViewById(R.id.ver_numero);
          TextView markv = view.findViewById(R.id.ver_mark);
          TextView bisv = view.findViewById(R.id.ver_bis);
          TextView comv = view.findViewById(R.id.ver_com);
          TextView notev = view.findViewById(R.id.ver_nota);

          TextView headv = view.findViewById(R.id.ver_head);
          ImageView menuv = view.findViewById(R.id.ver_menu);
          ImageView sharefb = view.findViewById(R.id.share_fb);
          String texto = String.valueOf(textv.getText());
          // Verse text is stored with markup, so it is rendered through Html.fromHtml. The raw
          // string is kept in texto for the share quote.
          textv.setText(Html.fromHtml(texto));

          menuv.setColorFilter(getResources().getColor(R.color.colorPrimary));
          sharefb.setColorFilter(getResources().getColor(R.color.colorFB));

          String mark = String.valueOf(markv.getText());
          String bis = String.valueOf(bisv.getText());

          int numero = Integer.valueOf(numberv.getText().toString());
          final int verseId = Integer.valueOf(idv.getText().toString());

          final String textoFb = "✝️ " + bookName + " " + chapter + ":" + numero + " “" + texto + "” \uD83D\uDE4F";

          // Cargamos cabeceras
          if (getResources().getString(R.string.headers).equals("1")) {
            String getheader = bibleDb.getHeader(dbBookId, chapter, numero);
            if (getheader != null) {
              headv.setVisibility(View.VISIBLE);
              headv.setText(getheader);
            } else {
              headv.setVisibility(View.GONE);
            }
          } else {
            headv.setVisibility(View.GONE);
          }

          // Cargamos comentarios si el usuario quiere
          if (getResources().getString(R.string.commentaries).equals("1")) {
            comv.setMovementMethod(LinkMovementHelper.getInstance(appContext));
            String getcomment = bibleDb.getComment(dbBookId, chapter, numero);
            // Commentary appears only when the build enables it, a comment exists and the user's
            // showComments flag is on.
            if (getcomment != null && showComments) {
              comv.setVisibility(View.VISIBLE);
              comv.setText(Html.fromHtml(getcomment));
            } else {
              comv.setVisibility(View.GONE);
            }
          } else {
            comv.setVisibility(View.GONE);
          }

          // Cargamos notas si el usuario quiere
          if (getResources().getString(R.string.notary).equals("1")) {
            String getnote = bibleDb.getNote(dbBookId, chapter, numero);
            if (getnote != null && showNotes) {
              notev.setVisibility(View.VISIBLE);
              // Only the part before the first "|" is shown. A stored "Grace|extra" displays as
              // "Grace".
              notev.setText(getnote.split("\\|")[0]);
            } else {
              notev.setVisibility(View.GONE);
            }
          } else {
            notev.setVisibility(View.GONE);
          }

          // Both branches set a color because rows are recycled, so a marked row's background must
          // be reset on reuse.
          if (mark.equals("1")) {
            view.setBackgroundColor(colorMark);
          } else {
            view.setBackgroundColor(colorNormal);
          }

          if (bis.equals("1")) {
            textv.setTypeface(null, Typeface.ITALIC);
          } else {
            textv.setTypeface(null, Typeface.NORMAL);
          }

          // Divides pixel size by scaledDensity to get sp. For example, 48 px at scaledDensity 3.0
          // gives 16 sp.
          verseTextSize = (textv.getTextSize() / getResources().getDisplayMetrics().scaledDensity);
          numberTextSize = (numberv.getTextSize() / getResources().getDisplayMetrics().scaledDensity);

          // A fontSize of 18 sets verse text to 18 sp and the verse number to 20 sp.
          if (fontSize > 0) {
            numberv.setTextSize(fontSize + 2);
            textv.setTextSize(fontSize);
          }

          notev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View notesView) {
              notesDialog.show(Verses.this, verseId);
            }
          });

          menuv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View contextView) {
              // Opens the context menu from the row's menu icon, the same menu a long press on the
              // row shows.
              Verses.this.openContextMenu(contextView);
            }
          });

          sharefb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View sharefbView) {
              Analytics.getInstance(Verses.this).sendEvent("Verse", "Menu", "Facebook");
              Uri playstore = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName() + "&referrer=utm_source%3Dapp%26utm_medium%3Dfb%26utm_term%3D" + getPackageName());
              ShareLinkContent content = new ShareLinkContent.Builder()
                  .setQuote(textoFb)
                  .setContentUrl(playstore)
                  .build();

              ShareDialog dialog = new ShareDialog(Verses.this);
              dialog.show(content);
            }
          });

          return view;
        }
      };

      versesList.setAdapter(adapter);

      // Posted so the list has an adapter and layout before the jump. Because of the header,
      // setSelection(verse) targets cursor row verse.
      if (verse != 0) {
        versesList.post(new Runnable() {
          public void run() {
            versesList.setSelection(verse);
          }
        });
      }

      prevButton = findViewById(R.id.prev);
      nextButton = findViewById(R.id.next);

      // Only the tint shows that no earlier chapter exists. The button stays clickable, and
      // navigate does nothing for book 1 chapter 1.
      if (bookNumber == 1 && chapter.equals(1)) { // Validamos que no sea el primer cap el primer libro
        prevButton.setColorFilter(getResources().getColor(R.color.colorGray)); // Gris forground
      } else {
        prevButton.setColorFilter(getResources().getColor(R.color.colorPrimary));
      }

      if (bookNumber == bookTotal && chapter.equals(chapterTotal)) { // Validamos que no sea el ultimo cap del ultimo libro
        nextButton.setColorFilter(getResources().getColor(R.color.colorGray)); // Gray forground
      } else {
        nextButton.setColorFilter(getResources().getColor(R.color.colorPrimary));
      }

      prevButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View prevBut) {
          navigate("prev");
        }
      });

      nextButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View nextView) {
          navigate("next");
        }
      });

      soundButton = findViewById(R.id.sound);
      soundButton.setColorFilter(getResources().getColor(R.color.colorPrimary));

      soundButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View soundView) {
          // Passes the adapter's current cursor. speakChapter ignores it while searching, so a
          // filtered cursor is not read aloud.
          speakChapter(adapter.getCursor());
        }
      });

      commentsButton = findViewById(R.id.comments);

      // A commentaries resource of "0" removes the comments toggle entirely. Otherwise its tint
      // reflects showComments.
      if (getResources().getString(R.string.commentaries).equals("0")) {
        commentsButton.setVisibility(View.GONE);
      } else {
        if (showComments) {
          commentsButton.setColorFilter(getResources().getColor(R.color.colorPrimary));
        } else {
          commentsButton.setColorFilter(getResources().getColor(R.color.colorBlack));
        }

        commentsButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View comen) {
            toggleComments();
          }
        });
      }

      notesButton = findViewById(R.id.notes);

      if (getResources().getString(R.string.notary).equals("0")) {
        notesButton.setVisibility(View.GONE);
      } else {
        if (showNotes) {
          notesButton.setColorFilter(getResources().getColor(R.color.colorPrimary));
        } else {
          notesButton.setColorFilter(getResources().getColor(R.color.colorBlack));
        }

        notesButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View notes) {
            toggleNotes();
          }
        });
      }

      fontButton = findViewById(R.id.text);
      fontButton.setColorFilter(getResources().getColor(R.color.colorPrimary));

      fontButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View fontView) {
          Analytics.getInstance(Verses.this).sendEvent("Chapter", "Click", "Font");
          fontDialog.show(Verses.this, bookNumber, chapter, chapterTotal, bookName);
        }
      });

      // Long-pressing a row opens the verse context menu built in onCreateContextMenu.
      registerForContextMenu(versesList);

      // A tap toggles the verse's mark in the database and animates the row for 300 ms, then
      // reloads the cursor to repaint from the data.
      versesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View row, int position, long id) {

          RelativeLayout holder = row.findViewById(R.id.ver_holder);
          TextView idv = holder.findViewById(R.id.ver_id);
          String verseId = String.valueOf(idv.getText());
          if (bibleDb.toggleMark(verseId)) {
            AppUtils.animateBackground(getApplicationContext(), holder, colorNormal, colorMark, 300);
          } else {
            AppUtils.animateBackground(getApplicationContext(), holder, colorMark, colorNormal, 300);
          }
          row.setSelected(true);
          getSupportLoaderManager().restartLoader(0, null, Verses.this);
        }
      });
    }

    // Empty text keeps the current cursor. One character returns the whole chapter, and two or
    // more run a search within this chapter. For example, "l" shows every verse while "lo"
    // searches.
    adapter.setFilterQueryProvider(new FilterQueryProvider() {
      @Override
      public Cursor runQuery(CharSequence constraint) {
        if (constraint == null || constraint.length() == 0) {
          return adapter.getCursor();
        } else {
          if (constraint.length() > 1) { // Busqueda con 2+ caracteres
            return bibleDb.searchVerses(bookNumber, chapter, constraint.toString());
          } else {
            return bibleDb.getVerses(bookNumber, chapter);
          }
        }
      }
    });

    titleView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View toolbarTitle) {
        chapterDialog.show(Verses.this, bookNumber, chapterTotal, bookName);
      }
    });

    // A right swipe goes to the previous chapter and a left swipe to the next. SwipeListener also
    // hides or shows the top menu.
    versesList.setOnTouchListener(new SwipeListener(this) { // Navegamos por gestos del usuario

      @Override
      public void onSwipeRight() {
        navigate("prev");
      }

      @Override
      public void onSwipeLeft() {
        navigate("next");
      }

      @Override
      public void hideToolbar() {
        topMenu.setVisibility(View.GONE);
      }

      @Override
      public void showToolbar() {
        topMenu.setVisibility(View.VISIBLE);
      }
    });
  }

  /**
   * Builds the per-verse menu. Item visibility and titles depend on build flags, installed apps,
   * favorite state and the row's current background.
   */
  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);

    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.verses_menu, menu);

    MenuItem fav = menu.findItem(R.id.fav);
    MenuItem mark = menu.findItem(R.id.mark);
    MenuItem whats = menu.findItem(R.id.whats);
    MenuItem note = menu.findItem(R.id.note);

    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
    RelativeLayout view = (RelativeLayout) info.targetView;

    TextView idv = view.findViewById(R.id.ver_id);
    String id = String.valueOf(idv.getText());

    if (getResources().getString(R.string.notary).equals("0")) {
      note.setVisible(false);
    }

    // Shown only when the messaging app's package is installed, since its menu action targets that
    // package.
    if (AppUtils.isAppInstalled(this, "com.whatsapp")) {
      whats.setVisible(true);
    } else {
      whats.setVisible(false);
    }

    // The default title adds a favorite; an existing favorite switches it to the remove wording.
    if (bibleDb.isFavorite(id)) {
      fav.setTitle(getResources().getText(R.string.fav_del));
    }

    // Marked state is read from the row's background color, not from the database. getView paints
    // marked rows with colorMark through setBackgroundColor.
    ColorDrawable viewColor = (ColorDrawable) view.getBackground();
    int color = viewColor.getColor();

    if (color == getResources().getColor(R.color.colorMark)) {
      mark.setTitle(getResources().getText(R.string.mark_del));
    } else {
      mark.setTitle(getResources().getText(R.string.mark));
    }

  }


  /**
   * Search and verse menus are inflated into one options menu. The search item's action view is
   * wired to this activity's query listener.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.search_menu, menu);
    inflater.inflate(R.menu.verse_menu, menu);

    SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

    searchItem = menu.findItem(R.id.search);
    searchView = (SearchView) searchItem.getActionView();
    // The hint names the current place, for example "Search verse John 3...".
    searchView.setQueryHint(getResources().getString(R.string.search_verse) + " " + bookName + " " + chapter + "...");
    searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
    searchView.setSubmitButtonEnabled(true);
    searchView.setOnQueryTextListener(this);

    MenuItem notesItem = menu.findItem(R.id.notes);
    MenuItem commentsToggle = menu.findItem(R.id.comen); // Opcion plegable de comentarios
    MenuItem notesToggle = menu.findItem(R.id.note); // Opcion plegable de notas

    // When comments or notes are shown, their toggle items switch to the "hide" wording.
    if (showComments) {
      commentsToggle.setTitle(getResources().getString(R.string.menu_hide_com));
    }

    if (showNotes) {
      notesToggle.setTitle(getResources().getString(R.string.menu_hide_note));
    }

    if (getResources().getString(R.string.notary).equals("0")) {
      notesItem.setVisible(false);
    }

    // The notes toggle is always hidden here; notes are toggled from the footer button instead.
    notesToggle.setVisible(false);

    MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
      @Override
      public boolean onMenuItemActionExpand(MenuItem item) {
        Analytics.getInstance(Verses.this).sendEvent("Chapter", "Click", "Search");
        // Expanding search blocks speech and grays the sound button.
        searching = true;
        soundButton.setColorFilter(getResources().getColor(R.color.colorGray));
        return true;
      }

      @Override
      public boolean onMenuItemActionCollapse(MenuItem item) {
        searching = false;
        soundButton.setColorFilter(getResources().getColor(R.color.colorPrimary));
        // Collapsing reloads the chapter so the unfiltered cursor replaces any search result.
        getSupportLoaderManager().restartLoader(0, null, Verses.this);
        return true;
      }
    });

    return true;
  }

  @Override
  public void onDestroy() {
    // Stops any speech and releases the TTS engine, which is bound to this activity instance.
    if (tts != null) { /*Al destruir la actividad, paramos el sistema TTS*/
      tts.stop();
      tts.shutdown();
    }
    admobView.destroy();
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {

      case R.id.init:
        Analytics.getInstance(this).sendEvent("Chapter", "Top Menu", "Home");
        Intent books = new Intent(this, MainActivity.class);
        // CLEAR_TOP returns to an existing MainActivity in the task and removes the activities
        // above it.
        books.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(books);
        return true;
      case R.id.favorites:
        Analytics.getInstance(this).sendEvent("Chapter", "Top Menu", "Favorites");
        Intent favs = new Intent(this, Favorites.class);
        favs.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(favs);
        return true;
      case R.id.notes:
        Analytics.getInstance(this).sendEvent("Chapter", "Top Menu", "Notes");
        Intent notes = new Intent(this, Notes.class);
        notes.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(notes);
        return true;
      case R.id.chapters:
        Analytics.getInstance(this).sendEvent("Chapter", "Top Menu", "Chap modal");
        chapterDialog.show(Verses.this, bookNumber, chapterTotal, bookName);
        return true;
      case R.id.listen:
        Analytics.getInstance(this).sendEvent("Chapter", "Top Menu", "Listen");
        speakChapter(adapter.getCursor());
        return true;
      case R.id.comen:
        Analytics.getInstance(this).sendEvent("Chapter", "Top Menu", "Show comments");
        toggleComments();
        return true;
      case R.id.note:
        Analytics.getInstance(this).sendEvent("Chapter", "Top Menu", "Show notes");
        toggleNotes();
        return true;
      case R.id.text_size:
        Analytics.getInstance(this).sendEvent("Chapter", "Top Menu", "Text size");
        fontDialog.show(Verses.this, bookNumber, chapter, chapterTotal, bookName);
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }


  @Override
  public void onPause() {
    // Pause and resume are forwarded to the ad view so it follows the activity's lifecycle.
    admobView.pause();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    admobView.resume();
  }
}
