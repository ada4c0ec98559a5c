package com.privivio.sitaware.bm.plans;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

/**
 * Container class for resources.
 */
public class R extends ResourceManager {

    public static final R R = new R();

    private R() {
        super(R.class, com.privivio.sitaware.commons.uilibrary.R.class);
    }

    public interface string extends com.privivio.sitaware.commons.uilibrary.R.string {
        String plans = "Plans";
        String new_plan_order = "New Plan/Order";
        String edit_plan = "Edit Plan";
        String new_plan = "New Plan";
        String planv1_paragraph_title = "Planv1.Paragraph.Title";
        String no_active_plan = "No Active Plan";
        String edit_plan_new_layer = "Edit Plan - New Layer";
        String enter_name_for_the_layer = "Enter name for the layer";
        String enter_a_name_for_the_plan = "Enter a name for the plan";
        String copy_of_lAYER_nAME_ = "Copy of %LAYER_NAME%";
        String layer_name = "Layer Name";
        String plan_open_title = "Plan.Open.Title";

        String plan_dialog_newLayer_title = "Plan.Dialog.NewLayer.Title";
        String plan_dialog_defaultLayerName = "Plan.Dialog.DefaultLayerName";
        String plan_dialog_copyOfLayer_name = "Plan.Dialog.CopyOfLayer.Name";
        String objectInfo_layerName_label = "ObjectInfo.LayerName.Label";
        String objectInfo_planName_label = "ObjectInfo.PlanName.Label";
        String objectInfo_route_name_label = "ObjectInfo.Route.Name.Label";
        String objectInfo_comment_label = "ObjectInfo.Comment.Label";
        String objectInfo_position_label = "ObjectInfo.Position.Label";
        String objectInfo_route_marchSpeed_label = "ObjectInfo.Route.MarchSpeed.Label";
        String objectInfo_occupant_label = "ObjectInfo.Occupant.Label";
        String objectInfo_symbolName_label = "ObjectInfo.SymbolName.Label";
        String objectInfo_symbol_affiliation_label = "ObjectInfo.Symbol.Affiliation.Label";

        String objectInfo_tactical_timeFrom_label = "ObjectInfo.Tactical.TimeFrom.Label";
        String objectInfo_tactical_time_empty = "ObjectInfo.Tactical.Time.Empty.Label";
        String objectInfo_tactical_timeTo_label = "ObjectInfo.Tactical.TimeTo.Label";
        String objectInfo_tactical_altMin_label = "ObjectInfo.Tactical.Authority.Altitude.Min";
        String objectInfo_tactical_altMax_label = "ObjectInfo.Tactical.Authority.Altitude.Max";
        String objectInfo_tactical_alt_label = "ObjectInfo.Tactical.Authority.Altitude";
        String objectInfo_tactical_authority_label = "ObjectInfo.Tactical.Authority.Label";
        String objectInfo_route_symbol_name = "ObjectInfo.Route.Symbol.Name";

        String planAttachments = "PlanAttachments";

        String plan_download_success_title = "Plan.Download.Success.Title";
        String plan_download_success_message = "Plan.Download.Success.Message";
        String plan_open_failure_message = "Plan.Open.Failure.Message";
        String plan_textLayer_name = "Plan.TextLayer.Name";
        String plan_dialog_import_plan_header = "Plan.Dialog.Import.Plan.Header";
        String plan_dialog_import_layer_header = "Plan.Dialog.Import.Layer.Header";
        String plan_dialog_import_layer_message_end = "Plan.Dialog.Import.Layer.Message.End";
        String layer_s_selected_for_import = "layer(s) selected for import";

        String sendPlan = "SendPlan";

        String editPlan = "EditPlan";
        String newPlan = "NewPlan";
        String newPlanOrder = "NewPlanOrder";
        String enterPlanName = "EnterPlanName";

        String editPlan_noPlanActive_message = "EditPlan.NoPlanActive.Message";
        String editPlan_noPlanActive_title = "EditPlan.NoPlanActive.Title";

        String sendPlan_noPlanActive_message = "SendPlan.NoPlanActive.Message";
        String sendPlan_noPlanActive_title = "SendPlan.NoPlanActive.Title";
        String sendPlan_error = "SendPlan.Error";
        String sendPlan_error_planNotFound = "SendPlan.Error.PlanNotFound";

        String createPlan_error = "CreatePlan.Error";
        String savePlan_error = "SavePlan.Error";
        String deletePlan_error = "DeletePlan.Error";
        String createPlanLayer_error = "CreatePlanLayer.Error";
        String savePlanLayer_error = "SavePlanLayer.Error";
        String deletePlanLayer_error = "DeletePlanLayer.Error";
        String edit_text_label = "Plan.Dialog.EditText.Label";

        String errorStoringPlan = "ErrorStoringPlan";
        String errorOnDownloaded = "ErrorOnDownloaded";
        String type = "Type";
        String classification = "Classification";
        String name = "Name";
        String layerName = "LayerName";
        String layers = "Layers";

        String loading_msg = "Loading";
        String area_of_sight = "AreaOfSight";
        String line_of_sight = "LineOfSight";
        String highest_point = "HighestPoint";

        String geotools_loading = "GeotoolsLoading";
        String lockDialodHeader = "AttachPlanConfirmation.Title";
        String lockConfirmMessage = "AttachPlanConfirmation";
        String lockDescriberMessage = "AttachPlanDescribe";
        String lock="AttachPlanConfirmation.Lock";
        String noLock="AttachPlanConfirmation.NoLock";
        String list_files = "ListFiles";
    }

    public interface drawable extends com.privivio.sitaware.commons.uilibrary.R.drawable {
        String ic_paste = "paste";
        String ic_plan = "plan-icon";
        String ic_plan_image = "image-layer-icon";
        String ic_plan_html = "text-layer-icon";
        String ic_plan_task_org = "task-layer-icon";
        String ic_layer_active = "layer-active";
        String ic_plan_new = "plan_new";
        String ic_folder_open = "folder_open";
        String ic_lock = "lock";
        String ic_lock_plan = "lock_plan";
        String ic_no_lock_plan = "no_lock_plan";
        String ic_layers = "layers";
        String ic_message_plan = "message_plan";
        String ic_plan_text = "plan_text";
        String ic_plan_properties = "plan_properties";
        String ic_import = "import";
    }
}
