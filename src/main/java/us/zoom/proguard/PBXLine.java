package us.zoom.proguard;

/**
 * One of the user's phone lines: its id and its name.
 */
public class PBXLine {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
