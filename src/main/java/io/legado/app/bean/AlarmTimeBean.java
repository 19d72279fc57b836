package io.legado.app.bean;

/**
 * A choice of the timer / voice pickers: its label, its value and whether it is checked.
 */
public class AlarmTimeBean {

    private boolean check;
    private String timeName;
    private int timeNameInt;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public int getTimeNameInt() {
        return timeNameInt;
    }

    public void setTimeNameInt(int timeNameInt) {
        this.timeNameInt = timeNameInt;
    }
}
