/*
 * Mutable record for one selectable item: id, image resource, name, selection flag and difficulty,
 * all in boxed public fields.
 */
package taltelin.mlegs.classes;

public class TestCat {
    public Integer id;
    public Integer img;
    public String name;
    public Boolean selected;
    public Integer hard;
    public TestCat(int id, int img, String name, Boolean selected, int hard){
        this.id = id;
        this.img = img;
        this.name = name;
        this.selected = selected;
        this.hard = hard;
    }
}
