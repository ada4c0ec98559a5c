package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

/**
 * Utility class to provide constants to resources stored in files.
 *
 */
public class R extends ResourceManager
{
    /**
     * Static instance of the resource manager class.
     */
    public static final R R = new R();
    
    private R()
    {
        super(R.class, com.privivio.sitaware.commons.uilibrary.R.class);
    }
    
    /**
     * Constants representing identifiers for localized strings.
     */
    public static interface string extends com.privivio.sitaware.commons.uilibrary.R.string
    {
        String symbolsToolbox_modifyToolbox = "SymbolsToolbox.ModifyToolbox";
        String symbolsToolbox_limitExceeded_text = "SymbolsToolbox.LimitExceeded.Text";
        String symbolsToolbox_limitExceeded_text_title = "SymbolsToolbox.LimitExceeded.Text.Title";
        
        String symbolsToolbox_button_unknown_name = "SymbolsToolbox.Button.Unknown.Name";
        String symbolsToolbox_button_hostile_name = "SymbolsToolbox.Button.Hostile.Name";
        String symbolsToolbox_button_friendly_name = "SymbolsToolbox.Button.Friendly.Name";
        String symbolsToolbox_button_neutral_name = "SymbolsToolbox.Button.Neutral.Name";
        
        String symbolsToolbox_changeSymbol_other = "SymbolsToolbox.ChangeSymbol.Other";
        String symbolsToolbox_symbolSearch_clear = "SymbolsToolbox.SymbolSearch.Clear";
        String symbolsToolbox_symbolSearch_customSymbols = "SymbolsToolbox.SymbolSearch.CustomSymbols";
        
        String createReport = "CreateReport";
        
        String position_message_noPositionAvailable = "Position.Message.NoPositionAvailable";
        String location_copied = "Location.Copied";

        String black = "black";
        String brown = "brown";
        String blue = "blue";
        String yellow = "yellow";
        String green = "green";
        String red = "red";
        String text = "Text";

        String textAreaProperties_dialog_header = "TextAreaProperties.Dialog.Header";
        String textAreaProperties_dialog_textLabel_text = "TextAreaProperties.Dialog.TextLabel.Text";
        String textAreaProperties_dialog_delete_warning_text = "TextAreaProperties.Dialog.Delete.Warning.Text";
        String textAreaProperties_dialog_delete_warning_header = "TextAreaProperties.Dialog.Delete.Warning.Header";
        
        String routeProperties_dialog_header = "RouteProperties.Dialog.Header";
        
        String gPX_parser_error_incorrectXML_text = "GPX.Parser.Error.IncorrectXML.Text";
        
        String importRoute_dialog_header = "ImportRoute.Dialog.Header";
        String importRoute_error_header = "ImportRoute.Error.Header";
        String importRoute_error_incorrectXML_text = "ImportRoute.Error.IncorrectXML.Text";
        String importRoute_error_incorrectPositions_text = "ImportRoute.Error.IncorrectPositions.Text";
        String importRoute_selectRoute_dialog_header = "ImportRoute.SelectRoute.Dialog.Header";
        String importRoute_view_header_name = "ImportRoute.View.Header.Name";
        String importRoute_view_header_date = "ImportRoute.View.Header.Date";
        String importRoute_view_header_size = "ImportRoute.View.Header.Size";
        String importRoute_import_wait_text = "ImportRoute.Import.Wait.Text";
        String importRoute_track_no = "ImportRoute.Track.No";
        String importRoute_warning_header = "ImportRoute.Warning.Header";
        String importRoute_warning_text = "ImportRoute.Warning.Text";
        
        String exportRoute_dialog_header = "ExportRoute.Dialog.Header";
        String exportRoute_dirName_label = "ExportRoute.DirName.Label";
        String exportRoute_fileName_label = "ExportRoute.FileName.Label";
        String exportRoute_fileName_invalid_warning_text = "ExportRoute.FileName.Invalid.Warning.Text";
        String exportRoute_fileExists_warning_text = "ExportRoute.FileExists.Warning.Text";
        String exportRoute_warning_header = "ExportRoute.Warning.Header";
        
        String addSymbolPoint_infoLabel_text = "AddSymbolPoint.InfoLabel.Text";
        String removeSymbolPoint_infoLabel_text = "RemoveSymbolPoint.InfoLabel.Text";
        
        String tactGraphics_dialog_error_invalidPosition_text = "TactGraphics.Dialog.Error.InvalidPosition.Text";
        String tactGraphics_dialog_error_invalidPosition_title = "TactGraphics.Dialog.Error.InvalidPosition.Title";
        String tactGraphics_dialog_error_invalidPosition_rename = "TactGraphics.Dialog.Error.InvalidPosition.Rename";
        String tactGraphics_dialog_error_invalidPosition_previous = "TactGraphics.Dialog.Error.InvalidPosition.Previous";
        String tactGraphics_dialog_header = "TactGraphics.Dialog.Header";
        String tactGraphics_dialog_error_invalidOrganisationsName_text = "TactGraphics.Dialog.Error.InvalidOrganisationsName.Text";
        String tactGraphics_dialog_error_invalidOrganisationsName_title = "TactGraphics.Dialog.Error.InvalidOrganisationsName.Title";
    }
    
    /**
     * Constants representing identifiers for the images.
     */
    public static interface drawable extends com.privivio.sitaware.commons.uilibrary.R.drawable
    {
        String ic_rename = "rename";
        String ic_gPX_export = "GPX_Export";
        String ic_sketch = "sketch";
        String ic_indicator_report = "indicator_report";
        String ic_more_button = "more-button";
    }
}
