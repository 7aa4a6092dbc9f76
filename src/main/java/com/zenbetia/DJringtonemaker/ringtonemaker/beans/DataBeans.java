/*
 * Plain mutable holder for one entry of the lists in ResponseBeans: five strings set and read
 * through accessors, plus a flag for whether the entry is playing.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker.beans;

public class DataBeans {

    private String icon;
    private String packName;
    private String ringlink;
    private String ringtitle;
    private String title;
    /**
     * Package-private, so classes in this package can change it directly as well as through
     * setPlaying; it starts false.
     */
    boolean isPlaying;

    public DataBeans() {
        isPlaying = false;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackName() {
        return packName;
    }

    public String getRinglink() {
        return ringlink;
    }

    public String getRingtitle() {
        return ringtitle;
    }

    public String getTitle() {
        return title;
    }



    public boolean isPlaying() {
        return isPlaying;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setRinglink(String ringlink) {
        this.ringlink = ringlink;
    }

    public void setRingtitle(String ringtitle) {
        this.ringtitle = ringtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
