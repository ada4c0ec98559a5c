/*
 * Holds the holdings client's persisted settings as plain mutable fields: three intervals, three
 * tokens, a mission id and reminder scheduling values. Field initialisers give the defaults:
 * template and holdings-read intervals 5, units interval 30, mission id 230, reminder interval 12,
 * and reminders off. Every token, reminderStartTime and nextReminder starts at 0 until set.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.util;

/**
 * Settings class for the Holdings client.
 */
public class HoldingsSettings {

    //FIELDS
    private int templateInterval = 5;
    /**
     * No unit is attached to any interval here; callers decide how 5, 5 and 30 are interpreted.
     */
    private int holdingsReadInterval = 5;
    private int unitsInterval = 30;
    private long unitsToken;
    /**
     * missionId has a getter but no setter, so code using this class can only read it.
     */
    private int missionId = 230;
    private long templateToken;
    private long subordinateTemplateToken;
    /**
     * Nothing in this class relates reminderStartTime, reminderInterval and nextReminder to each
     * other; each is stored as given.
     */
    private long reminderStartTime;
    private long reminderInterval = 12;
    private long nextReminder;
    /**
     * The boolean getter is named getEnableReminder rather than isEnableReminder.
     */
    private boolean enableReminder = false;

    //GETTERS AND SETTERS
    public int getTemplateInterval() {
        return templateInterval; }

    public void setTemplateInterval(int templateInterval) { this.templateInterval = templateInterval; }

    public int getUnitsInterval() {
        return unitsInterval; }

    public void setUnitsInterval(int unitsInterval) { this.unitsInterval = unitsInterval; }

    public long getUnitsToken() {
        return unitsToken; }

    public void setUnitsToken(long unitsToken) { this.unitsToken = unitsToken; }

    public int getHoldingsReadInterval() {
        return holdingsReadInterval; }

    public void setHoldingsReadInterval(int holdingsReadInterval) { this.holdingsReadInterval = holdingsReadInterval; }

    public int getMissionId() {
        return missionId; }

    public long getTemplateToken() {
        return templateToken; }

    public void setTemplateToken(long templateToken) { this.templateToken = templateToken; }

    public long getSubordinateTemplateToken() {
        return subordinateTemplateToken; }

    public void setSubordinateTemplateToken(long subordinateTemplateToken) { this.subordinateTemplateToken = subordinateTemplateToken; }

    public boolean getEnableReminder() {
        return enableReminder; }

    public void setEnableReminder(boolean enableReminder) { this.enableReminder = enableReminder; }

    public long getReminderStartTime() {
        return reminderStartTime; }

    public void setReminderStartTime(long reminderStartTime) { this.reminderStartTime =reminderStartTime; }

    public long getReminderInterval() {
        return reminderInterval; }

    public void setReminderInterval(long reminderInterval) { this.reminderInterval =reminderInterval; }

    public long getNextReminder() {
        return nextReminder; }

    public void setNextReminder(long nextReminder) { this.nextReminder =nextReminder; }
}
