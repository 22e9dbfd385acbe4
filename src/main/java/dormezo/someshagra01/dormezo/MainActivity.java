/*
 * Runs the main screen. onCreate sets up the toolbar and drawer, checks for a connected Wi-Fi or
 * mobile network before building the three tab pages, and listens to the "slideShowImages" and
 * "Ads" nodes of the Realtime Database. It also resets notification counters and a local SQLite
 * table, and subscribes to four messaging topics when their preference keys are unset. The slide
 * show runs on a java.util.Timer started by startSlideShow, which cancels any earlier timer first.
 * onStart reloads the AppTracker in-app module, and onDestroy detaches both database listeners and
 * cancels the timer, which is why those are kept in fields.
 */
package dormezo.someshagra01.dormezo;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import me.relex.circleindicator.CircleIndicator;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so the value is shared by every instance of this activity and outlives any one of
     * them.
     */
    public static int adIndex;
    public static Ads currentAds;


    //Controls
    DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();
    ValueEventListener slidesListener,adsListener;
    LinearLayout contentLayout;
    TextView versionText;
    ViewPager sliderPager;
    Menu optionsMenu;


    //Globals
    SharedPreferences prefs,notificationPrefs;
    public List<String> sliderImages = new ArrayList<>();
    List<String> sliderTitles = new ArrayList<>();
    NavigationView navigationView;
    String pendingTitle,pendingMessage;
    String[] titleArray,subtitleArray;
    ImagePagerAdapter sliderAdapter;
    TabFragmentAdapter pagerAdapter;
    Handler handler;
    Runnable slideRunnable;
    Timer timer;
    CircleIndicator indicator;
    Toolbar toolbar;
    customViewPager tabPager;


    /**
     * Creates a new Handler on the calling thread's looper, so it must be called from a thread
     * that has one. len is handed to the ImageSwitchRunnable stored in slideRunnable.
     */
    void startSlideShow(int len)
    {
        Log.e("New Len",""+len);
        handler = new Handler();
        // The timer of an earlier call would move the slider a second time on every tick.
        if(timer != null)
        {
            timer.cancel();
        }
        timer = new Timer();

        slideRunnable = new ImageSwitchRunnable(this,len);
        // The first tick comes after 4000 ms and then every 4000 ms; for example, the third tick
        // comes 12 seconds after this call.
        timer.schedule(new SlideTimerTask(this), 4000, 4000);

    }

    /**
     * A network counts only when its type name is WIFI or MOBILE, ignoring case, and it reports
     * itself connected. Every other type is ignored.
     */
    void checkNetwork()
    {
        ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfos = manager.getAllNetworkInfo();
        boolean hasWifi = false,hasMobile= false;
        for(NetworkInfo info:networkInfos)
        {
            if(info.getTypeName().equalsIgnoreCase("WIFI"))
            {
                if(info.isConnected())
                {
                    hasWifi = true;
                }
            }
            if(info.getTypeName().equalsIgnoreCase("MOBILE"))
            {
                if(info.isConnected())
                {
                    hasMobile = true;
                }
            }

        }
        // Tabs are built only on this branch; without a connection no pages are created here.
        if(hasMobile || hasWifi)
        {
            setupViewPager();
        }
        else
        {

            final AlertDialog.Builder builder;
            // The Material dialog theme exists only from API 21, so older devices get the default
            // dialog theme.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            {
                builder = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
            } else
            {
                builder = new AlertDialog.Builder(MainActivity.this);
            }
            // Not cancelable, so Back or a tap outside cannot close it; the user must pick Retry
            // or Exit.
            builder.setCancelable(false);
            builder.setTitle("No Internet");
            builder.setMessage("Please turn on your internet connection");
            builder.setPositiveButton("Retry", new ActionDialogListener(this));
            builder.setNegativeButton("Exit", new ExitDialogListener(this));
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.show();
        }
    }

    /**
     * Creates new fragment instances and a new adapter on every call, including each time the
     * refresh action runs.
     */
    private void setupViewPager() {
        tabPager =  findViewById(R.id.tab_layout_pager);
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        // The order of these calls fixes the tab order: Tricks, Coupons, Cashbacks.
        pagerAdapter.addFragment(new TricksFragment(), "Tricks");
        pagerAdapter.addFragment(new CouponsFragment(), "Coupons");
        pagerAdapter.addFragment(new CashbackFragment(), "Cashbacks");
        // With three pages, a limit of 3 keeps the views of all pages alive, so no tab's view is
        // destroyed while the user switches tabs.
        tabPager.setOffscreenPageLimit(3);
        tabPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(tabPager);
        contentLayout = findViewById(R.id.content_layout);
    }

    /**
     * Each topic is subscribed only while its preference key is missing or empty, and each topic
     * has its own completion callback.
     */
    private void subscribeToTopics()
    {
        if(prefs.getString("noti_subs_Deals","").equals(""))
        {
            FirebaseMessaging.getInstance().subscribeToTopic("Deals").addOnCompleteListener(new DealsSubscriptionCallback(this));
        }
        if(prefs.getString("noti_subs_Tricks","").equals(""))
        {
            FirebaseMessaging.getInstance().subscribeToTopic("Tricks").addOnCompleteListener(new SubscribeTricksListener(this));
        }
        if(prefs.getString("noti_subs_Coupons","").equals(""))
        {

            FirebaseMessaging.getInstance().subscribeToTopic("Coupons").addOnCompleteListener(new SubscribeCouponsListener(this));
        }
        if(prefs.getString("noti_subs_Cashback","").equals(""))
        {
            FirebaseMessaging.getInstance().subscribeToTopic("Cashback").addOnCompleteListener(new SubscribeCashbackListener(this));
        }
    }


    /**
     * Every branch falls through to closing the drawer. The method returns true for any item,
     * including ids it does not handle, so the drawer shows that item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


        if (id == R.id.nav_help) {
            Intent intent = new Intent(getApplicationContext(),settings.class);
            startActivity(intent);


        } else if (id == R.id.nav_themes) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setCancelable(true);
            builder.setIcon(R.drawable.themessettings);
            builder.setTitle("Coming Soon");
            builder.setMessage("Themes will be added soon in the next update.\n\nStay Tuned !!");
            builder.setPositiveButton("OK", new MainDismissListener(this));
            builder.show();

        }
        else if (id == R.id.nav_share) {
            // A plain-text share sent through a chooser, so the user picks the target app each
            // time.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Tricks Fair");
            String shareMessage= "Download India's best deals and offer application.\n* Price Drops\n* Refer and earn deals\n* Coupons\n* Cashback\n" +
                    "and many more....\nDownload Android app now and let the fun begin\n https://site.example";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            Intent chooser = Intent.createChooser(shareIntent,"Share via");
            startActivity(chooser);
        }

        else if(id == R.id.nav_contact)
        {
            final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setCancelable(true);
            builder.setIcon(R.drawable.nav_contact);
            builder.setTitle("Contact Us");
            builder.setMessage("Write your query/review to us through \n\nEmail:-"+" support@site.example");
            builder.setPositiveButton("Copy Email", new ContactUsCopyListener(this));
            builder.setNegativeButton("Cancel", new MainCancelListener(this));
            builder.show();
        }
        else if(id == R.id.nav_about)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://site.example"));
            startActivity(intent);
        }


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    public void loadSlideImages()
    {

        // The listener stays registered until onDestroy and runs again on every change under
        // "slideShowImages".
        slidesListener = rootRef.child("slideShowImages").addValueEventListener(new MainDataListener(this));

    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does it leave the
        // activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //add toolbar as action bar
        toolbar =  findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        // Setup continues after this call whatever the network state; only the tab pages depend on
        // its result.
        checkNetwork();


        loadSlideImages();
        indicator =  findViewById(R.id.indicator_slide);

        sliderPager =  findViewById(R.id.pager_image_slide_show);
        sliderAdapter = new ImagePagerAdapter(this, sliderTitles, sliderImages);
        indicator.setViewPager(sliderPager);

        //setting up navigation drawer
        DrawerLayout drawer =  findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView =  findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);


        //version of the app
        versionText =  findViewById(R.id.version_text);
        // If the package lookup fails, the stack trace is only printed and the version text keeps
        // its layout value.
        try {
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            versionText.setText("v " + pInfo.versionName + " beta");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Must be assigned before subscribeToTopics below reads it.
        prefs = getSharedPreferences("app.preferences", MODE_PRIVATE);
        notificationPrefs = getApplication().getSharedPreferences("pushNotifications",MODE_PRIVATE);
        // Each put is committed synchronously, and the four topic counters go back to 0 on every
        // launch.
        notificationPrefs.edit().putInt("Deals",0).commit();
        notificationPrefs.edit().putInt("Tricks",0).commit();
        notificationPrefs.edit().putInt("Coupons",0).commit();
        notificationPrefs.edit().putInt("Cashback",0).commit();
        // CREATE TABLE IF NOT EXISTS keeps an existing table, while INSERT OR REPLACE on primary
        // keys 1 to 5 resets each of those rows' title to NULL on every launch. Any failure here
        // is only logged.
        try {
            SQLiteDatabase database = openOrCreateDatabase("appdatabase", MODE_PRIVATE, null);
            String query = "CREATE TABLE IF NOT EXISTS pushNotifications( id INT PRIMARY KEY," +
                    "title VARCHAR);";
            database.execSQL(query);
            String insertQuery = "INSERT OR REPLACE INTO pushNotifications (id, title) VALUES (1, NULL)";
            database.execSQL(insertQuery);
            insertQuery = "INSERT OR REPLACE INTO pushNotifications (id, title) VALUES (2, NULL)";
            database.execSQL(insertQuery);
            insertQuery = "INSERT OR REPLACE INTO pushNotifications (id, title) VALUES (3, NULL)";
            database.execSQL(insertQuery);
            insertQuery = "INSERT OR REPLACE INTO pushNotifications (id, title) VALUES (4, NULL)";
            database.execSQL(insertQuery);
            insertQuery = "INSERT OR REPLACE INTO pushNotifications (id, title) VALUES (5, NULL)";
            database.execSQL(insertQuery);
            database.close();
        }
        catch (Exception error)
        {
            Log.e("Database error",error.toString());
        }
        // Clears posted notifications with ids 2 and 1. Each cancel has its own try, so an
        // exception from one does not skip the other.
        NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            manager.cancel(2);
        }
        catch (Exception e)
        {}
        try {
            manager.cancel(1);

        }
        catch (Exception e)
        {}

        subscribeToTopics();

        // Kept in adsListener so that onDestroy can remove the same listener.
        adsListener = rootRef.child("Ads").addValueEventListener(new AdsValueListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Stored for later use; returning true makes the menu show.
        optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Refresh rebuilds the tab pages and then falls through to the superclass call. The
        // notification item returns true on its own.
        if(id == R.id.action_refresh)
        {
            setupViewPager();
        }
        else if(id == R.id.action_notification)
        {
            // This path always sends "no" for the isComingFromPushNotification extra.
            Intent intent = new Intent(getApplicationContext(),deals.class);
            intent.putExtra("isComingFromPushNotification","no");
            startActivity(intent);
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Created with the field initializers, so it already exists when onStart hands it to
     * AppTracker.
     */
    private AppModuleListener moduleListener = new InAppModuleListener(this);

    @Override
    protected void onStart() {

        // reload the in-app module into the cache
        AppTracker.destroyModule();
        AppTracker.loadModuleToCache(getApplicationContext(), "inapp");
        AppTracker.setModuleListener(moduleListener);
        // navigationView is set in onCreate, which runs before onStart, so it is not null here.
        // The first drawer item is marked checked on every start.
        navigationView.getMenu().getItem(0).setChecked(true);
        super.onStart();
    }

    /**
     * Releases what holds this activity: both value listeners and the slide timer, which stays
     * unset until the first slides arrive.
     */
    @Override
    protected void onDestroy() {
        rootRef.child("slideShowImages").removeEventListener(slidesListener);
        rootRef.child("Ads").removeEventListener(adsListener);
        if(timer != null)
        {
            timer.cancel();
        }
        super.onDestroy();
    }

}
