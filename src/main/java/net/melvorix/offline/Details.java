/*
 * Shows one dictionary entry. onCreate reads the entry's row from the irab table for the intent's
 * "id" and reads display settings from row 1 of the font table. It then records a history entry,
 * builds a right-to-left HTML page from the category heading and the meaning text, and loads that
 * page into a WebView. The same text, turned into a Spanned (htmlku), is what the copy and share
 * buttons and the matching menu items send to the clipboard or to a send intent. Settings values
 * containing "Active" reveal the copy button, the rating button and the favorite menu item. The
 * favorite state is set in onCreateOptionsMenu and toggled through DataBaseHelper in
 * onOptionsItemSelected.
 */
package net.melvorix.offline;

import android.app.ActionBar;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Locale;

import net.melvorix.offline.config.admob;
import net.melvorix.offline.database.DataBaseHelper;

public class Details extends AppCompatActivity {
    /**
     * arrow holds whichever of the two back-arrow drawables, trl or rtl, onCreate picks; kategori
     * is the entry's category number, which selects the page heading.
     */
    int id, kategori,arrow, trl, rtl;
    /**
     * Filled in onCreate: ukuranfont becomes the CSS font-size of the page body, while favoriteku,
     * suara and salin are settings strings tested with contains("Active").
     */
    String
            judulnya, artinya,
            ukuranfont,modebaca,
            suara,salin,terjemahnya,
            icon, kalimatnya, artiindo,
            favoriteku;
    /**
     * True while the entry counts as a favorite; it is set in onCreateOptionsMenu and flipped only
     * after a database add or delete reports success.
     */
    boolean favorite = false;
    Button btsalin, btrating, btshare, btsuaraStop;
    Toolbar toolbar;
    ActionBar actionBar;
    DataBaseHelper helper;
    WebView browser;

    VectorDrawableCompat bgTombolShare, bgTombolSalin, bgTombolSuara, bgTombolSuaraStop;
    TextToSpeech txtToSuara;
    /**
     * Plain-text form of heading, title and meaning, shared by both copy paths and both share
     * paths.
     */
    Spanned htmlku;
    ClipData Clipdataku;
    ClipboardManager Clipboardku;
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    AdView mAdView;
    /**
     * menu keeps the inflated options menu so that onOptionsItemSelected can swap the icon of item
     * 0 later.
     */
    MenuItem Tombol_favorit, Tombol_suara, Tombol_stop;
    Menu menu;
    LinearLayout Adviewfb;
    private DataBaseHelper mDBHelper;
    SQLiteDatabase mDatabase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RTL mode swaps the up-arrow drawable and sets the window direction before setContentView
        // inflates the layout.
        trl = R.drawable.ic_arrow_back;
        rtl = R.drawable.ic_arrow_back_rtl;
        arrow = trl;
        if (SettingsClasse.supportRTL) {
            forceRTLIfSupported();
            arrow = rtl;
        }
        setContentView(R.layout.activity_details);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getActionBar();


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(arrow);
        setTitle(getIntent().getStringExtra("title"));



        mDBHelper = new DataBaseHelper(this);
        mDatabase = mDBHelper.getWritableDatabase();
        String query;
        setTitle(getIntent().getStringExtra("title"));

        // A missing "id" extra yields 0, which goes straight into the query text.
        id = getIntent().getIntExtra("id", 0);
        query = "select * from irab where id=" +id;
        Cursor cursor = mDatabase.rawQuery(query, null);



        Cursor cur ;
        // Settings are read by column index from row 1: 1 is the font size, 4 the favorite flag, 6
        // the flag for the rating button and 7 the copy flag.
        cur = mDatabase.rawQuery("select * from font where id=1" , null);
        cur.moveToFirst();
        ukuranfont = cur.getString(1);
        favoriteku = cur.getString(4);
        suara =cur.getString(6);
        salin =cur.getString(7);
        cur.close();

        // Entry columns by index: 1 icon, 2 title, 3 meaning HTML, 4 category number.
        cursor.moveToFirst();
        icon = cursor.getString(1);
        judulnya = cursor.getString(2);
        artinya = cursor.getString(3);
        kategori = cursor.getInt(4);
        cursor.close();

        //... Riwayat
        // Runs after judulnya is read from the cursor, because the history entry stores that
        // title.
        mDBHelper.addRiwayatItem(id, admob.mRiwayat, judulnya);



        //... Iklan
        mAdView =  findViewById(R.id.adView2);
        // The banner at adView2 loads with a default request.
        adRequest = new AdRequest.Builder()
                 .build();
         mAdView.loadAd(adRequest);

         // Prepare the Interstitial Ad
         InterstitialAd.load(Details.this,
         getString(R.string.intersitial_ad_listFavorit),
         adRequest,
         new InterstitialAdLoadCallback() {
         @Override
         public void onAdLoaded(InterstitialAd interstitialAd) {
         // The mInterstitialAd reference will be null until
         // an ad is loaded.
         mInterstitialAd = interstitialAd;
         Log.i("InterstitialAd", "onAdLoaded");
         }
         });

        requestNewInterstitial();


        WebSettings settings;
        browser = findViewById(R.id.webView1);

        settings = browser.getSettings();
        // JavaScript and DOM storage are on for the page; a wide viewport with overview mode fits
        // the page to the screen width, and pinch zoom works while the on-screen zoom buttons stay
        // hidden.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setDefaultTextEncodingName("utf-8");

        // Returning true stops the WebView from navigating by itself: URLs containing
        // "googles.com" are loaded back into the same view, and any other URL goes to an
        // ACTION_VIEW intent for another app.
        browser.setWebViewClient(new WebViewClient() { public boolean shouldOverrideUrlLoading(WebView view, String url)
        { if (url.contains("googles.com")) {
        view.loadUrl(url);
        } else {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
        }
        return true;
        }
        });

        String judulBab;
        // Categories 1 to 27 each pick one fixed heading label; any other value, including 0,
        // negatives or 28 and above, falls to the final else label.
        if (kategori == 1){
            judulBab="باب الهمزة";
        }else if (kategori == 2){
            judulBab="باب الباء";
        }else if (kategori == 3){
            judulBab="باب التاء";
        }else if (kategori == 4){
            judulBab="باب الثاء";
        }else if (kategori == 5){
            judulBab="باب الجيم";
        }else if (kategori == 6){
            judulBab="باب الحاء";
        }else if (kategori == 7){
            judulBab="باب الخاء";
        }else if (kategori == 8){
            judulBab="باب الدال";
        }else if (kategori == 9){
            judulBab="باب الذال";
        }else if (kategori == 10){
            judulBab="باب الراء";
        }else if (kategori == 11){
            judulBab="باب الزاي";
        }else if (kategori == 12){
            judulBab="باب السين";
        }else if (kategori == 13){
            judulBab="باب الشين";
        }else if (kategori == 14){
            judulBab="باب الصاد";
        }else if (kategori == 15){
            judulBab="باب الضاد";
        }else if (kategori == 16){
            judulBab="باب الطاء";
        }else if (kategori == 17){
            judulBab="باب الظاء";
        }else if (kategori == 18){
            judulBab="باب العين";
        }else if (kategori == 19){
            judulBab="باب الغين";
        }else if (kategori == 20){
            judulBab="باب الفاء";
        }else if (kategori == 21){
            judulBab="باب القاف";
        }else if (kategori == 22){
            judulBab="باب الكاف";
        }else if (kategori == 23){
            judulBab="باب اللام";
        }else if (kategori == 24){
            judulBab="باب الميم";
        }else if (kategori == 25){
            judulBab="باب النون";
        }else if (kategori == 26){
            judulBab="باب الهاء";
        }else if (kategori == 27){
            judulBab="باب الواو";
        }else{
            judulBab="باب الياء";
        }

        StringBuilder str = new StringBuilder();
        str.append("<html dir='rtl' lang='ar'><head><meta name='viewport' content='width=device-width, initial-scale=1.0' ><link rel='stylesheet' href='gaya.css' /></head>");
        // ukuranfont is inserted verbatim as the font-size value, so the stored setting must be a
        // complete CSS length such as 16px.
        str.append("<body class='Terang' style='padding-bottom:20px; font-size:" +ukuranfont +";  line-height:1.6em;'>");
        str.append("<fieldset> <legend>" +judulBab +" :</legend>");
        // An empty or null meaning leaves the fieldset with only its legend.
        if (!TextUtils.isEmpty(artinya)) {
        str.append(artinya);
        str.append("<br/>");
        }
        str.append("</fieldset><br/>"+ "<br/>");
        str.append("</body></html>");

        browser.loadDataWithBaseURL("file:///android_asset/", str.toString(), "text/html", "UTF-8", null);

        //... Text to speach

        txtToSuara = new TextToSpeech(this, new TextToSpeech.OnInitListener(){

            @Override
            public void onInit(int status){

                // Any status other than ERROR is treated as ready, and the language is then set to
                // an Indonesian locale built from the three-letter codes ind and IDN.
                if (status != TextToSpeech.ERROR) {
                    txtToSuara.setLanguage(new Locale("ind","IDN"));
                }

                else{
                    Toast.makeText(getApplicationContext(), "Aduh Error! Androidmu kurang canggih!" , Toast.LENGTH_SHORT).show();
                }

            }

        });

        // Builds heading:title|meaning and drops the meaning's tags through Html.fromHtml; a null
        // artinya would be concatenated as the text null.
        htmlku = Html.fromHtml(judulBab +":"+ judulnya+ "|" +artinya);

        btsalin = findViewById(R.id.btnSalin);
        btrating = findViewById(R.id.btnSuara);
        btshare = findViewById(R.id.btnShare);
        btsuaraStop = findViewById(R.id.btnSuaraStop);



        // Vector icons are created against the current theme and placed in the top slot of each
        // button, above its label.
        bgTombolSalin = VectorDrawableCompat.create(getResources(), R.drawable.ic_content_copy, getTheme());
        bgTombolSuara = VectorDrawableCompat.create(getResources(), R.drawable.ic_rate_putih, getTheme());
        bgTombolShare = VectorDrawableCompat.create(getResources(), R.drawable.ic_about_share, getTheme());

        bgTombolSuaraStop = VectorDrawableCompat.create(getResources(), R.drawable.ic_suara_stop, getTheme());

        btsalin.setCompoundDrawablesWithIntrinsicBounds(null, bgTombolSalin, null, null);
        btrating.setCompoundDrawablesWithIntrinsicBounds(null, bgTombolSuara, null, null);
        btshare.setCompoundDrawablesWithIntrinsicBounds(null, bgTombolShare, null, null);
        btsuaraStop.setCompoundDrawablesWithIntrinsicBounds(null, bgTombolSuaraStop, null, null);

        // Only when this flag is Active does the copy button appear, and copy and share then get
        // right and left rounded corners so they sit as a pair.
        if(salin.contains("Active")){
            btsalin.setVisibility(View.VISIBLE);
            btsalin.setBackgroundResource(R.drawable.rounded_corner_kanan);
            btshare.setBackgroundResource(R.drawable.rounded_corner_kiri);
        }
        if(suara.contains("Active")){
            btrating.setVisibility(View.VISIBLE);
        }

        // The button revealed by the suara flag opens the rating link through AppRater.
        btrating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRater.rateLink(Details.this);
            }

        });

        // Hides the stop button, shows the rating button again and halts any speech in progress.
        btsuaraStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btsuaraStop.setVisibility(View.GONE);
                btrating.setVisibility(View.VISIBLE);
                txtToSuara.stop();
            }

        });



        // The clipboard manager is fetched once here and is reused by salinajalah from the menu.
        Clipboardku = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        btsalin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clip label is "text" and its content is the Spanned htmlku, so the copied
                // text carries no HTML tags.
                Clipdataku = ClipData.newPlainText("text", htmlku);
                Clipboardku.setPrimaryClip(Clipdataku);
                Toast.makeText(getApplicationContext(), "Copy to clipboard!", Toast.LENGTH_SHORT).show();
            }

        });

        btshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The shared text is the entry text, a separator, a label and a store link built
                // from this app's package name.
                String app_desc = htmlku +" |"+  " معجم الإعراب, download : " + "\n https://play.google.com/store/apps/details?id=" + getPackageName() + " " + "\n";
                share.putExtra(Intent.EXTRA_SUBJECT, "Cobain aplikasinya!");
                share.putExtra(Intent.EXTRA_TEXT, app_desc);
                startActivity(Intent.createChooser(share, "Share via"));
            }
        });

   }

    /**
     * A fresh AdRequest replaces the field; only a successful load is handled, so after a failure
     * mInterstitialAd keeps its earlier value, which is null if no load has succeeded.
     */
    private void requestNewInterstitial() {
        adRequest = new AdRequest.Builder()
                .build();
        InterstitialAd.load(this,
                getString(R.string.intersitial_ad_listFavorit),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("InterstitialAd", "onAdLoaded");
                    }
                });

    }

    /**
     * Only the decor view is set to RTL; views inflated below it later inherit that direction
     * through their default inherited layout direction.
     */
    private void forceRTLIfSupported() {
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;


        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.details, menu);

        // The favorite item becomes visible only when the stored flag contains "Active".
        if (favoriteku.contains("Active")) {
            menu.findItem(R.id.action_Favorite).setVisible(true);
        }

        // The entry counts as a favorite if the caller passed favorite=true or the database
        // already lists the id. In either case item 0 gets the checked icon, which relies on item
        // 0 of the details menu being the favorite item.
        if (getIntent().getBooleanExtra("favorite", false)
                || (mDBHelper.getFavoritesItemsByItemId(id))) {
            favorite = true;
            VectorDrawableCompat bgTambah = VectorDrawableCompat.create(this.getResources(), R.drawable.ic_favorite_checked, this.getTheme());
            menu.getItem(0).setIcon(bgTambah);
        }

        return true;
    }





    @Override
    public boolean onOptionsItemSelected(MenuItem item) {




        switch (item.getItemId()) {

            case R.id.Informasi:
                // NEW_TASK together with CLEAR_TASK starts the side menu screen as a fresh task,
                // removing this screen and everything behind it from the back stack.
                Intent intent = new Intent(this, MainMenuSamping.class);
                intent.putExtra("title", "judul");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return true;
            case R.id.salin:
                salinajalah();
                return true;
            case R.id.bagikan:
                shareajalah();
                return true;

            // finish does not end this method, so the speech stop still runs right after it.
            case android.R.id.home:
                finish();
                txtToSuara.stop();

                return true;

            case R.id.action_Favorite:

                // Both favorite records are written only when the first add succeeds, and only
                // then do the flag, icon and toast change; a failed add leaves everything as it
                // was. Removal follows the same order with the delete calls.
                if (!favorite) {
                    if (mDBHelper.addFavoriteitem(id)) {
                        mDBHelper.addFavoriteitemArtikel(id);
                        favorite = true;
                        VectorDrawableCompat bgTambah = VectorDrawableCompat.create(this.getResources(), R.drawable.ic_favorite_checked, this.getTheme());
                        menu.getItem(0).setIcon(bgTambah);
                        Toast.makeText(this, "Add Bookmark!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (mDBHelper.deleteFavoriteitem(id)) {
                        mDBHelper.deleteFavoriteitemArtikel(id);
                        favorite = false;
                        VectorDrawableCompat bgTambah = VectorDrawableCompat.create(this.getResources(), R.drawable.ic_favorite, this.getTheme());
                        menu.getItem(0).setIcon(bgTambah);
                        Toast.makeText(this, "Delete from Bookmark", Toast.LENGTH_LONG).show();
                    }
                }
                return true;

            // Unknown items show a toast and are then passed to the superclass.
            default:
                Toast.makeText(this, "Sorry some Error block app", Toast.LENGTH_LONG).show();
                return super.onOptionsItemSelected(item);
        }

    }



    /**
     * Unlike the share button, the menu share puts the app description and store link first and
     * appends the entry text after them.
     */
    private void shareajalah(){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        String app_desc = " Download App "+ getString(R.string.app_desc)+ " \n https://play.google.com/store/apps/details?id=" + getPackageName() + " " + "\n";
        share.putExtra(Intent.EXTRA_SUBJECT, "Download App");
        share.putExtra(Intent.EXTRA_TEXT, app_desc + htmlku);
        startActivity(Intent.createChooser(share, "Share Via"));
    }

    /**
     * Puts the same clip content on the clipboard as the copy button.
     */
    private void salinajalah(){
        Clipdataku = ClipData.newPlainText("text", this.htmlku);
        Clipboardku.setPrimaryClip(this.Clipdataku);
        // Clipboardku is assigned in onCreate, so this works only after onCreate has run.
        Toast.makeText(this.getApplicationContext(), "Copy to clipboard!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Finishes without calling the superclass, then stops speech; stop runs on a finishing
     * activity, before onDestroy shuts the engine down.
     */
    @Override
    public void onBackPressed(){
        finish();
        txtToSuara.stop();
        return;

    }

    @Override
    protected void onDestroy() {
        // Releases the text-to-speech engine created in onCreate before the activity is torn down.
        txtToSuara.shutdown();
        super.onDestroy();
    }


}
