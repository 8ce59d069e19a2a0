package app.model;

/**
 * One audio file from MediaStore, as listed and as stored in table_ringtone. uri holds the file
 * path.
 */
public class Ringtone {
    public String title;
    public String artist;
    public String album;
    public String composer;
    public String uri;
    public long duration;
    public long albumId;
}
