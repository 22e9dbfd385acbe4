package dormezo.someshagra01.dormezo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent offers: the titles of the last pushes, which MyFirebaseMessagingService keeps in the
 * pushNotifications table. Opened from the toolbar and from a tapped push.
 */
public class deals extends AppCompatActivity {

    List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deals);
        SQLiteDatabase database = openOrCreateDatabase("appdatabase", MODE_PRIVATE, null);
        Cursor cursor = database.rawQuery("SELECT title FROM pushNotifications WHERE title IS NOT NULL ORDER BY id", null);
        while (cursor.moveToNext()) {
            titles.add(cursor.getString(0));
        }
        cursor.close();
        database.close();
        ListView list = findViewById(R.id.deals_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }
}
