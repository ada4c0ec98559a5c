/*
 * Carries a dialog mode plus independent boolean flags saying which parts of the symbol details
 * dialog are shown, and one flag saying whether the echelon/HQ type control is enabled. It is a
 * plain mutable holder: each setter writes one field and each getter reads it back, with no
 * validation and no flag affecting another. A new instance has every flag false and the dialog
 * mode null, so whoever fills it must switch on each part it wants before the dialog reads it.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.content;

public class ComponentsVisibilityDTO {

   /**
    * Stays null until setDialogMode is called, since no constructor or initializer assigns it.
    */
   private DialogMode dialogMode;

   private boolean nameVisible;

   /**
    * The four selection flags are separate fields; switching one on shows no other selector, so
    * each needs its own setter call.
    */
   private boolean sizeSelectionVisible;
   private boolean mobilitySelectionVisible;
   private boolean hostilitySelectionVisible;
   private boolean typeSelectionVisible;

   /**
    * The only flag here named for being enabled rather than visible; it is stored and returned the
    * same way as the others.
    */
   private boolean echelonHQTypeEnabled;

   private boolean symbolIconVisible;
   private boolean locationVisible;
   private boolean observationTimeVisible;
   private boolean rightOrganizationVisible;
   private boolean leftOrganizationVisible;
   private boolean occupantVisible;
   private boolean commentVisible;
   private boolean statusVisible;
   private boolean plannedVisible;

   /**
    * The time, authority, altitude and mine-type flags are plain fields as well; altitudeVisible
    * and altitudeMinMaxVisible are separate, so setting one leaves the other unchanged.
    */
   private boolean timeVisible;
   private boolean issuingAuthorityVisible;
   private boolean altitudeTypeVisible;
   private boolean altitudeVisible;
   private boolean altitudeMinMaxVisible;
   private boolean mineTypeVisible;


   /**
    * Returns null if no mode has been set yet.
    */
   public DialogMode getDialogMode() {
      return dialogMode;
   }

   /**
    * Accepts any DialogMode, including null, and overwrites the previous value.
    */
   public void setDialogMode(DialogMode dialogMode) {
      this.dialogMode = dialogMode;
   }

   public boolean isNameVisible() {
      return nameVisible;
   }

   public void setNameVisible(boolean nameVisible) {
      this.nameVisible = nameVisible;
   }

   public boolean isSizeSelectionVisible() {
      return sizeSelectionVisible;
   }

   public void setSizeSelectionVisible(boolean sizeSelectionVisible) {
      this.sizeSelectionVisible = sizeSelectionVisible;
   }

   public boolean isMobilitySelectionVisible() {
      return mobilitySelectionVisible;
   }

   public void setMobilitySelectionVisible(boolean mobilitySelectionVisible) {
      this.mobilitySelectionVisible = mobilitySelectionVisible;
   }

   public boolean isHostilitySelectionVisible() {
      return hostilitySelectionVisible;
   }

   public void setHostilitySelectionVisible(boolean hostilitySelectionVisible) {
      this.hostilitySelectionVisible = hostilitySelectionVisible;
   }

   /**
    * Reads the enabled state rather than a visibility flag, unlike the getters around it.
    */
   public boolean isEchelonHQTypeEnabled() {
      return echelonHQTypeEnabled;
   }

   public void setEchelonHQTypeEnabled(boolean echelonHQTypeEnabled) {
      this.echelonHQTypeEnabled = echelonHQTypeEnabled;
   }

   public boolean isTypeSelectionVisible() {
      return typeSelectionVisible;
   }

   public void setTypeSelectionVisible(boolean typeSelectionVisible) {
      this.typeSelectionVisible = typeSelectionVisible;
   }

   public boolean isSymbolIconVisible() {
      return symbolIconVisible;
   }

   public void setSymbolIconVisible(boolean symbolIconVisible) {
      this.symbolIconVisible = symbolIconVisible;
   }

   public boolean isLocationVisible() {
      return locationVisible;
   }

   public void setLocationVisible(boolean locationVisible) {
      this.locationVisible = locationVisible;
   }

   public boolean isObservationTimeVisible() {
      return observationTimeVisible;
   }

   public void setObservationTimeVisible(boolean observationTimeVisible) {
      this.observationTimeVisible = observationTimeVisible;
   }

   public boolean isRightOrganizationVisible() {
      return rightOrganizationVisible;
   }

   public void setRightOrganizationVisible(boolean rightOrganizationVisible) {
      this.rightOrganizationVisible = rightOrganizationVisible;
   }

   public boolean isLeftOrganizationVisible() {
      return leftOrganizationVisible;
   }

   public void setLeftOrganizationVisible(boolean leftOrganizationVisible) {
      this.leftOrganizationVisible = leftOrganizationVisible;
   }

   public boolean isOccupantVisible() {
      return occupantVisible;
   }

   public void setOccupantVisible(boolean occupantVisible) {
      this.occupantVisible = occupantVisible;
   }

   public boolean isCommentVisible() {
      return commentVisible;
   }

   public void setCommentVisible(boolean commentVisible) {
      this.commentVisible = commentVisible;
   }

   public boolean isStatusVisible() {
      return statusVisible;
   }

   public void setStatusVisible(boolean statusVisible) {
      this.statusVisible = statusVisible;
   }

   public boolean isPlannedVisible() {
      return plannedVisible;
   }

   /**
    * Writes only plannedVisible; statusVisible keeps whatever value it had.
    */
   public void setPlannedVisible(boolean plannedVisible) {
      this.plannedVisible = plannedVisible;
   }

   public boolean isTimeVisible() {
      return timeVisible;
   }

   public void setTimeVisible(boolean timeVisible) {
      this.timeVisible = timeVisible;
   }

   public boolean isIssuingAuthorityVisible() {
      return issuingAuthorityVisible;
   }

   public void setIssuingAuthorityVisible(boolean issuingAuthorityVisible) {
      this.issuingAuthorityVisible = issuingAuthorityVisible;
   }

   public boolean isAltitudeTypeVisible() {
      return altitudeTypeVisible;
   }

   public void setAltitudeTypeVisible(boolean altitudeTypeVisible) {
      this.altitudeTypeVisible = altitudeTypeVisible;
   }

   public boolean isAltitudeVisible() {
      return altitudeVisible;
   }

   public void setAltitudeVisible(boolean altitudeVisible) {
      this.altitudeVisible = altitudeVisible;
   }

   /**
    * Returns only the min/max flag; the plain altitude flag is read through isAltitudeVisible.
    */
   public boolean isAltitudeMinMaxVisible() {
      return altitudeMinMaxVisible;
   }

   public void setAltitudeMinMaxVisible(boolean altitudeMinMaxVisible) {
      this.altitudeMinMaxVisible = altitudeMinMaxVisible;
   }

   public boolean isMineTypeVisible() {
      return mineTypeVisible;
   }

   /**
    * Like every setter here, a single field write with no other effect.
    */
   public void setMineTypeVisible(boolean mineTypeVisible) {
      this.mineTypeVisible = mineTypeVisible;
   }
}
