package com.privivio.sitaware.bm.symbollibrary.toolbar.dom;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the the package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for this package.
     *
     */
    public ObjectFactory() {

    }

    /**
     * Create an instance of {@link SendPositionItem }
     *
     */
    public SendPositionItem createSendPositionItem() {
        // Every method here only calls the public no-arg constructor, so each listed class must
        // keep one. When a JAXB context is built from this package, this @XmlRegistry class is how
        // JAXB finds the element classes, so a new element class needs a factory method here as
        // well.
        return new SendPositionItem();
    }

    /**
     * Create an instance of {@link DeleteSymbolItem }
     *
     */
    public DeleteSymbolItem createDeleteSymbolItem() {
        return new DeleteSymbolItem();
    }

    /**
     * Create an instance of {@link ContextMenuItem }
     *
     */
    public ContextMenuItem createContextMenuItem() {
        return new ContextMenuItem();
    }

    /**
     * Create an instance of {@link CreateSymbolItem }
     *
     */
    public CreateSymbolItem createCreateSymbolItem() {
        return new CreateSymbolItem();
    }

    /**
     * Create an instance of {@link MoveSymbolItem }
     *
     */
    public MoveSymbolItem createMoveSymbolItem() {
        return new MoveSymbolItem();
    }

    /**
     * Create an instance of {@link CopySymbolCoordinateItem }
     *
     */
    public CopySymbolCoordinateItem createCopySymbolCoordinateItem() {
        return new CopySymbolCoordinateItem();
    }

    /**
     * Create an instance of {@link EditSymbolItem }
     *
     */
    public EditSymbolItem createEditSymbolItem() {
        return new EditSymbolItem();
    }

    /**
     * Create an instance of {@link RotateTurretItem }
     *
     */
    public RotateTurretItem createRotateTurretItem() {
        return new RotateTurretItem();
    }

    /**
     * Create an instance of {@link AddPointItem }
     *
     */
    public AddPointItem createAddPointItem() {
        return new AddPointItem();
    }

    /**
     * Create an instance of {@link RemovePointItem }
     *
     */
    public RemovePointItem createRemovePointItem() {
        return new RemovePointItem();
    }

    /**
     * Create an instance of {@link MenuItem }
     *
     */
    public MenuItem createMenuItem() {
        // The new MenuItem has all child lists null. They come into being only when their getters
        // are first called, and until then they write nothing.
        return new MenuItem();
    }

    /**
     * Create an instance of {@link StylingSymbolItem }
     *
     */
    public StylingSymbolItem createStylingSymbolItem() {
        return new StylingSymbolItem();
    }

    /**
     * Create an instance of {@link DeleteAllSymbolsItem }
     *
     */
    public DeleteAllSymbolsItem createDeleteAllSymbolsItem() {
        return new DeleteAllSymbolsItem();
    }

    /**
     * Create an instance of {@link ImportSymbolItem }
     *
     */
    public ImportSymbolItem createImportSymbolItem() {
        return new ImportSymbolItem();
    }

    /**
     * Create an instance of {@link ExportSymbolItem }
     *
     */
    public ExportSymbolItem createExportSymbolItem() {
        // New items start with index 0 and a null id and messageKey. JAXB writes no attribute for
        // a null field, so set the required ones before marshalling.
        return new ExportSymbolItem();
    }

    /**
     * Create an instance of {@link ChangeSymbolItem }
     *
     */
    public ChangeSymbolItem createChangeSymbolItem() {
        return new ChangeSymbolItem();
    }

    /**
     * Create an instance of {@link SymbolsToolbar }
     *
     */
    public SymbolsToolbar createSymbolsToolbar() {
        return new SymbolsToolbar();
    }

    /**
     * Create an instance of {@link UpdatePointItem }
     *
     */
    public UpdatePointItem createUpdatePointItem() {
        return new UpdatePointItem();
    }

}
