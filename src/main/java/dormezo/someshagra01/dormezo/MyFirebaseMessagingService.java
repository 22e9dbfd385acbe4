/*
 * Turns incoming data messages into one visible notification. It counts messages per type in the
 * pushNotifications preferences and keeps the latest five titles in a five-row SQLite table of the
 * same name. onCreate prepares the preferences, database, notification manager and tap intent that
 * every onMessageReceived call reuses, and onDestroy closes the database. Each message raises its
 * type's count and writes its title into the slot picked by the running total. It then clears
 * earlier notifications and posts either a single big-text notification, when the total is one, or
 * an inbox-style summary listing up to five titles newest first. Nothing in this service lowers
 * the counts.
 */
package dormezo.someshagra01.dormezo;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Large icon for the single-message notification; it is downloaded only while null and then
     * reused for later messages handled by this service instance.
     */
    Bitmap bitmap;
    /**
     * Unit words for the summary text; each is singular when its count is exactly one and plural
     * otherwise, and all four are rebuilt for every multi-message notification.
     */
    String dealsLabel;
    String tricksLabel;
    String couponsLabel;
    String cashbackLabel;
    NotificationManager notificationManager;
    Uri soundUri;
    /**
     * Tap target for every notification, built once in onCreate; it opens deals with the
     * isComingFromPushNotification extra set to yes.
     */
    Intent intent;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Opened in onCreate and closed in onDestroy; holds the pushNotifications table read and
     * written for each message.
     */
    SQLiteDatabase database;



    /**
     * Registers the high-importance channel whose id, Tricks Fair, both notification builders post
     * to; it is only called on Android O and later, and is skipped if no NotificationManager was
     * obtained.
     */
    private void createChannel() {
        NotificationChannel notificationChannel = new NotificationChannel("Tricks Fair", "Tricks Fair", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription("All notifications from Tricks Fair");
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.enableVibration(true);

        if(notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }


    /**
     * Fetches and decodes an image over HTTP on the calling thread. It returns null if the URL is
     * malformed, the connection or read fails, or the bytes do not decode. The stream is closed by
     * try-with-resources, and the connection is disconnected in finally whether or not decoding
     * succeeds.
     */
    public Bitmap downloadBitmap(String url) {
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection();
            try {
                connection.setDoInput(true);
                connection.connect();
                try (InputStream input = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(input);
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCreate() {
        // These objects are shared by every onMessageReceived call, so they must be ready here
        // before the first message is handled.
        prefs = getApplication().getSharedPreferences("pushNotifications", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        intent = new Intent(MyFirebaseMessagingService.this, deals.class);
        intent.putExtra("isComingFromPushNotification", "yes");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The pushNotifications table with rows id 1 to 5 must already exist, because
        // onMessageReceived only updates and reads those rows and never inserts them.
        database = openOrCreateDatabase("appdatabase", Context.MODE_PRIVATE,null);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        database.close();
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // These are the counts as stored before this message. The switch raises the matching local
        // count by one, so it agrees with the value committed to the preferences.
        int pushDealsCount = prefs.getInt("Deals", 0);
        int pushTricksCount = prefs.getInt("Tricks", 0);
        int pushCouponsCount = prefs.getInt("Coupons", 0);
        int pushCashbackCount = prefs.getInt("Cashback", 0);

        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("message");
        String type = remoteMessage.getData().get("type");

        // Only these four types are counted, and commit writes each new count before returning.
        // Any other type leaves all counts, and so the total, unchanged.
        switch (type) {

            case "Deals":
                pushDealsCount++;
                prefsEditor.putInt("Deals", prefs.getInt("Deals", 0) + 1).commit();
                break;

            case "Tricks":
                pushTricksCount++;
                prefsEditor.putInt("Tricks", prefs.getInt("Tricks", 0) + 1).commit();
                break;

            case "Coupons":
                pushCouponsCount++;
                prefsEditor.putInt("Coupons", prefs.getInt("Coupons", 0) + 1).commit();
                break;

            case "Cashback":
                pushCashbackCount++;
                prefsEditor.putInt("Cashback", prefs.getInt("Cashback", 0) + 1).commit();
                break;

        }

        // Example: stored counts 2, 1, 0 and 3 plus a Deals message give 3 + 1 + 0 + 3 = 7.
        int totalPushCount = pushDealsCount + pushTricksCount + pushCouponsCount + pushCashbackCount;

        //Inserting the title in the database to show the last five titles

        switch (totalPushCount % 5) {

            // The rows act as a ring of five slots. Totals 1 to 5 fill ids 1 to 5, total 6
            // overwrites id 1, and any multiple of five lands here in id 5. With total 7, 7 % 5 =
            // 2, so id 2 receives the title.
            case 0:
                database.execSQL("UPDATE pushNotifications SET title=? WHERE id=5", new Object[]{title});
                break;

            case 1:
                database.execSQL("UPDATE pushNotifications SET title=? WHERE id=1", new Object[]{title});
                break;

            case 2:
                database.execSQL("UPDATE pushNotifications SET title=? WHERE id=2", new Object[]{title});
                break;

            case 3:
                database.execSQL("UPDATE pushNotifications SET title=? WHERE id=3", new Object[]{title});
                break;

            case 4:
                database.execSQL("UPDATE pushNotifications SET title=? WHERE id=4", new Object[]{title});
                break;

        }

        // Removes this app's earlier notifications, including a single notification posted under
        // id 1, so only the notification posted below stays visible.
        notificationManager.cancelAll();

        // Channels exist only from Android O; on earlier versions the builders ignore the channel
        // id they are given.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }

        // addFlags ORs into the shared intent, so repeating it on every message changes nothing
        // after the first time.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        // Only a total of exactly one gets the detailed single notification. Every larger total,
        // and a total of zero, goes to the inbox summary.
        if (totalPushCount == 1) {

            // image-url is used only when no bitmap is cached yet. If the download fails, bitmap
            // stays null and the notification has no large icon.
            if (bitmap == null) {
                bitmap = downloadBitmap(remoteMessage.getData().get("image-url"));
            }

            NotificationCompat.Builder onePushBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, "Tricks Fair");
            onePushBuilder.setSmallIcon(R.drawable.notification_icon);
            onePushBuilder.setLargeIcon(bitmap);
            onePushBuilder.setContentTitle(title);

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(message);
            onePushBuilder.setStyle(bigTextStyle);
            onePushBuilder.setContentText(message);
            onePushBuilder.setColor(ContextCompat.getColor(MyFirebaseMessagingService.this, R.color.colorPrimary));
            onePushBuilder.setGroup("All");
            onePushBuilder.setAutoCancel(true);
            onePushBuilder.setSound(soundUri);
            onePushBuilder.setContentIntent(pendingIntent);

            // Id 1 is kept apart from the summary's id 2.
            notificationManager.notify(1, onePushBuilder.build());
        } else {

            // Example: counts 2, 1, 0 and 3 produce the text 2 Deals, 1 Trick, 0 Coupons, 3
            // Cashbacks, since zero takes the plural.
            if (pushDealsCount == 1) {
                dealsLabel = " Deal, ";
            } else {
                dealsLabel = " Deals, ";
            }

            if (pushTricksCount == 1) {
                tricksLabel = " Trick, ";
            } else {
                tricksLabel = " Tricks, ";
            }

            if (pushCouponsCount == 1) {
                couponsLabel = " Coupon, ";
            } else {
                couponsLabel = " Coupons, ";
            }

            if (pushCashbackCount == 1) {
                cashbackLabel = " Cashback";
            } else {
                cashbackLabel = " Cashbacks";
            }

            //Inbox Style Push

            NotificationCompat.InboxStyle inboxStylePush = new NotificationCompat.InboxStyle();
            inboxStylePush.setSummaryText(pushDealsCount + dealsLabel + pushTricksCount + tricksLabel + pushCouponsCount + couponsLabel + pushCashbackCount + cashbackLabel);
            inboxStylePush.setBigContentTitle(totalPushCount + " new offers");


            // The query has no ORDER BY. The position arithmetic below relies on the rows coming
            // back in id order, so that position p holds id p + 1.
            Cursor lastFivePush = database.rawQuery("SELECT * FROM pushNotifications", null);


            int titleIndex = lastFivePush.getColumnIndex("title");

            int idIndex = lastFivePush.getColumnIndex("id");

            Log.e("title", titleIndex+"", null);
            Log.e("id", idIndex+"", null);

            lastFivePush.moveToFirst();

            // Above five messages, titles are read newest first, starting at the slot total % 5
            // just written and stepping back around the ring.
            if (totalPushCount > 5) {

                for (int i = 1; i <= 5; i++) {

                    // Example: total 10 reads positions 4, 3, 2, 1 and 0, that is ids 5 down to 1.
                    if (totalPushCount % 5 == 0) {

                        lastFivePush.moveToPosition(5 - i);
                        inboxStylePush.addLine(lastFivePush.getString(titleIndex));

                    } else if (totalPushCount % 5 == 1) {

                        // Example: total 6 just wrote id 1, so the order is ids 1, 5, 4, 3, 2.
                        if (i == 1) {
                            lastFivePush.moveToPosition(0);
                            inboxStylePush.addLine(lastFivePush.getString(titleIndex));
                        } else if (i == 2) {
                            lastFivePush.moveToPosition(4);
                            inboxStylePush.addLine(lastFivePush.getString(titleIndex));
                        } else if (i == 3) {
                            lastFivePush.moveToPosition(3);
                            inboxStylePush.addLine(lastFivePush.getString(titleIndex));
                        } else if (i == 4) {
                            lastFivePush.moveToPosition(2);
                            inboxStylePush.addLine(lastFivePush.getString(titleIndex));
                        } else if (i == 5) {
                            lastFivePush.moveToPosition(1);
                            inboxStylePush.addLine(lastFivePush.getString(titleIndex));
                        }

                    } else if (totalPushCount % 5 == 2) {

                        // Example: total 7 just wrote id 2, so the order is ids 2, 1, 5, 4, 3.
                        if (i == 1) {
                            lastFivePush.moveToPosition(1);
                            inboxStylePush.addLine(lastFivePush.getString(titleIndex));
                        } else if (i == 2) {
                            lastFivePush.moveToPosition(0);
                            inboxStylePush.addLine(lastFivePush.getString(titleIndex));
                        } else if (i == 3) {
                            lastFivePush.moveToPosition(4);
                            inboxStylePush.addLine(lastFivePush.getString(titleIndex));
                        } else if (i == 4) {
                            lastFivePush.moveToPosition(3);
                            inboxStylePush.addLine(lastFivePush.getString(titleIndex));
                        } else if (i == 5) {
                            lastFivePush.moveToPosition(2);
                            inboxStylePush.addLine(lastFivePush.getString(titleIndex));
                        }

                    } else if (totalPushCount % 5 == 3) {

                        if (i == 1) {
                            lastFivePush.moveToPosition(2);
                            inboxStylePush.addLine(lastFivePush.getString(titleIndex));
                        } else if (i == 2) {
                            lastFivePush.moveToPosition(1);
                            inboxStylePush.addLine(lastFivePush.getString(titleIndex));
                        } else if (i == 3) {
                            lastFivePush.moveToPosition(0);
                            inboxStylePush.addLine(lastFivePush.getString(titleIndex));
                        } else if (i == 4) {
                            lastFivePush.moveToPosition(4);
                            inboxStylePush.addLine(lastFivePush.getString(titleIndex));
                        } else if (i == 5) {
                            lastFivePush.moveToPosition(3);
                            inboxStylePush.addLine(lastFivePush.getString(titleIndex));
                        }

                    } else if (totalPushCount % 5 == 4) {

                        if (i == 1) {
                            lastFivePush.moveToPosition(3);
                            inboxStylePush.addLine(lastFivePush.getString(titleIndex));
                        } else if (i == 2) {
                            lastFivePush.moveToPosition(2);
                            inboxStylePush.addLine(lastFivePush.getString(titleIndex));
                        } else if (i == 3) {
                            lastFivePush.moveToPosition(1);
                            inboxStylePush.addLine(lastFivePush.getString(titleIndex));
                        } else if (i == 4) {
                            lastFivePush.moveToPosition(0);
                            inboxStylePush.addLine(lastFivePush.getString(titleIndex));
                        } else if (i == 5) {
                            lastFivePush.moveToPosition(4);
                            inboxStylePush.addLine(lastFivePush.getString(titleIndex));
                        }

                    }

                }

                // Titles older than the five kept slots are only counted; total 7 adds the line
                // ...... + 2 more new offers.
                inboxStylePush.addLine("...... + " + (totalPushCount - 5) + " more new offers");
            } else {


                // Up to five messages, slots 1 to total hold every title, read from the newest id
                // down to id 1; total 3 lists ids 3, 2, 1.
                for (int i = totalPushCount; i >= 1; i--) {

                    lastFivePush.moveToPosition(i - 1);
                    inboxStylePush.addLine(lastFivePush.getString(titleIndex));

                }
            }

            lastFivePush.close();

            // Posted under id 2 as a group summary. The inbox style lists the titles, and the
            // content text repeats the per-type counts for the collapsed view.
            NotificationCompat.Builder groupNotificationBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, "Tricks Fair");
            groupNotificationBuilder.setContentTitle(totalPushCount + " new offers");
            groupNotificationBuilder.setContentText(pushDealsCount + dealsLabel + pushTricksCount + tricksLabel + pushCouponsCount + couponsLabel + pushCashbackCount + cashbackLabel);
            groupNotificationBuilder.setSmallIcon(R.drawable.notification_icon);
            groupNotificationBuilder.setSound(soundUri);
            groupNotificationBuilder.setColor(ContextCompat.getColor(MyFirebaseMessagingService.this, R.color.colorAccent));
            groupNotificationBuilder.setAutoCancel(true);
            groupNotificationBuilder.setStyle(inboxStylePush);
            groupNotificationBuilder.setGroup("all");
            groupNotificationBuilder.setGroupSummary(true);
            groupNotificationBuilder.setContentIntent(pendingIntent);
            notificationManager.notify(2, groupNotificationBuilder.build());

        }
    }
}
