/*
 * Shows the activity_settings layout and nothing else; the drawer's help item starts it, and its
 * help_text is what the test reads.
 */
package dormezo.someshagra01.dormezo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The Help screen of the drawer.
 */
public class settings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }
}
