/*
 * Holds one vibration entry: a numeric id, a title, the pattern as space-separated numbers, a
 * repeat flag and a first flag. The adapters read the first flag to mask the pattern, and both the
 * adapters and the edit dialog read the repeat flag to pick a repeat index.
 */
package com.evderen.vibrator.bean;

public class Vibrator {

    private int id;
    private String title;
    private String data;
    private boolean repeat;
    private boolean first;

    public Vibrator(int id, String title, String data, boolean repeat, boolean first) {
        this.id = id;
        this.title = title;
        this.data = data;
        this.repeat = repeat;
        this.first = first;
    }

    /**
     * Used by the edit dialog, which leaves id at 0 and first at false.
     */
    public Vibrator() {
    }

    public String getData() {
        return data;
    }

    public boolean getFirst() {
        return this.first;
    }

    public int getId() {
        return id;
    }

    public boolean getRepeat() {
        return repeat;
    }

    public String getTitle() {
        return title;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
