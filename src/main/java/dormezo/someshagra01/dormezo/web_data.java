/*
 * Holds nine public site strings and a no-argument constructor for reflective building; @Keep
 * stops code shrinking from removing or renaming them.
 */
package dormezo.someshagra01.dormezo;

import android.support.annotation.Keep;

@Keep
public class web_data {
    /**
     * Each site is one "title,url,image" string.
     */
    public String Site1;
    public String Site2;
    public String Site3;
    public String Site4;
    public String Site5;
    public String Site6;
    public String Site7;
    public String Site8;
    public String Site9;

    public web_data() {
    }
}
