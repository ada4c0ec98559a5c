package com.privivio.sitaware.bm.holdingsclient.internal.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Generic model for holding forms
 */
public class HoldingsModel<T> {

  private List<T> formBeans = new ArrayList<T>();

  /**
   * Sets form beans into the internal formBeans collection.
   *
   * @param formBeans form beans to set
   */
  public void setFormBeans(List<T> formBeans) {
    // Refills the model's own list instead of keeping the caller's, so later changes to the
    // argument do not reach the model. A null argument throws after the clear, which leaves the
    // model empty.
    this.formBeans.clear();
    this.formBeans.addAll(formBeans);
  }

  /**
   * Get an unmodifiable collection of all form beans in the model
   *
   * @return an unmodifiable collection of all form beans in the model
   */
  public List<T> getFormBeans() {
    // This is a read-only view, not a snapshot, so it reflects later setFormBeans calls.
    return Collections.unmodifiableList(formBeans);
  }
}
