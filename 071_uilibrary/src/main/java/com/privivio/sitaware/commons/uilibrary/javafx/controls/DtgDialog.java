/*
 * Wraps a DtgDialogContent in a modal with a header and OK, cancel and exit buttons, and acts as
 * the modal's content so the frame calls back okAction and cancelAction. On OK the content handles
 * its own confirmation first, then the optional caller action runs, and the modal is hidden last;
 * cancel only hides. The content and modal are built once in the constructor and reused on each
 * show.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogContent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.scene.Node;

public class DtgDialog implements ModalDialogContent{

    private static final ResourceManager RM = new ResourceManager(new Class[]{DtgDialog.class});

    private ModalDialogFrame modal;
    private DtgDialogContent content;
    private Action okAction;

    public DtgDialog(DtgTextField dtgTextField, ApplicationSettingsComponent  applicationSettingsComponent){
        content = new DtgDialogContent(dtgTextField, this, applicationSettingsComponent);
        modal = new ModalDialogBuilder()
                .content(this)
                .header(RM.getString("TimePicker.Dialog.Header"))
                .showCancel(true)
                .showOk(true)
                .showExit(true)
                .build();
    }

    public void show(){
        modal.show();
    }

    public void hide() {
        modal.hide();
    }

    public void setOkAction(Action okAction){
        this.okAction = okAction;
    }

    @Override
    public void okAction() {
        content.handleOK();
        // okAction is optional; without setOkAction, OK still applies the content and closes.
        if(okAction != null) {
            okAction.doOkAction();
        }
        hide();
    }

    public void setConfirmButtonDisabled (boolean disabled){
        modal.setConfirmButtonDisabled(disabled);
    }

    @Override
    public void cancelAction() {
        hide();
    }

    @Override
    public Node getPresentation() {
        return content;
    }

    /**
     * Callback that runs after the content has handled OK and before the modal hides.
     */
    public interface Action {
        void doOkAction();
    }
}
