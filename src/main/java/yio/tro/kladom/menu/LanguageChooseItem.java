/*
 * Plain holder of three public strings for one language entry.
 */
package yio.tro.kladom.menu;

public class LanguageChooseItem {

    public String name;
    public String title;
    public String author;

}
