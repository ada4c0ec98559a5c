package com.privivio.sitaware.bm.symbollibrary.gpx.dom;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 *
 * This object contains factory methods for each Java content interface and
 * Java element interface generated in the com.privivio.sitaware.bm.symbollibrary.gpx.dom
 * package.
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

    private static final QName _Gpx_QNAME = new QName("http://www.topografix.com/GPX/1/1", "gpx");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.privivio.sitaware.bm.symbollibrary.gpx.dom
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link GpxType }
     *
     * @return the instance
     */
    public GpxType createGpxType() {
        // Each factory method returns a new instance with every field unset. List properties are
        // created only when their getters are first called.
        return new GpxType();
    }

    /**
     * Create an instance of {@link TrkType }
     *
     * @return the instance
     */
    public TrkType createTrkType() {
        return new TrkType();
    }

    /**
     * Create an instance of {@link BoundsType }
     *
     * @return the instance
     */
    public BoundsType createBoundsType() {
        return new BoundsType();
    }

    /**
     * Create an instance of {@link CopyrightType }
     *
     * @return the instance
     */
    public CopyrightType createCopyrightType() {
        return new CopyrightType();
    }

    /**
     * Create an instance of {@link RteType }
     *
     * @return the instance
     */
    public RteType createRteType() {
        return new RteType();
    }

    /**
     * Create an instance of {@link TrksegType }
     *
     * @return the instance
     */
    public TrksegType createTrksegType() {
        return new TrksegType();
    }

    /**
     * Create an instance of {@link EmailType }
     *
     * @return the instance
     */
    public EmailType createEmailType() {
        return new EmailType();
    }

    /**
     * Create an instance of {@link PtType }
     *
     * @return the instance
     */
    public PtType createPtType() {
        return new PtType();
    }

    /**
     * Create an instance of {@link PtsegType }
     *
     * @return the instance
     */
    public PtsegType createPtsegType() {
        return new PtsegType();
    }

    /**
     * Create an instance of {@link LinkType }
     *
     * @return the instance
     */
    public LinkType createLinkType() {
        return new LinkType();
    }

    /**
     * Create an instance of {@link WptType }
     *
     * @return the instance
     */
    public WptType createWptType() {
        return new WptType();
    }

    /**
     * Create an instance of {@link ExtensionsType }
     *
     * @return the instance
     */
    public ExtensionsType createExtensionsType() {
        return new ExtensionsType();
    }

    /**
     * Create an instance of {@link PersonType }
     *
     * @return the instance
     */
    public PersonType createPersonType() {
        return new PersonType();
    }

    /**
     * Create an instance of {@link MetadataType }
     *
     * @return the instance
     */
    public MetadataType createMetadataType() {
        return new MetadataType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GpxType }{@code >}
     *
     * @param value the value
     * @return the instance
     */
    @XmlElementDecl(namespace = "http://www.topografix.com/GPX/1/1", name = "gpx")
    public JAXBElement<GpxType> createGpx(GpxType value) {
        // A null scope gives the element global scope, so the resulting JAXBElement can be
        // marshalled as the document root. Wrap a GpxType here to write it as gpx.
        return new JAXBElement<GpxType>(_Gpx_QNAME, GpxType.class, null, value);
    }
}
