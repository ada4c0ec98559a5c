package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.privivio.sitaware.tactical.comms.service.firesupport.dom package.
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
     * schema derived classes for package:
     * com.privivio.sitaware.tactical.comms.service.firesupport.dom
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link FiringSolutionAmmunitionData }
     */
    public FiringSolutionAmmunitionData createFiringSolutionAmmunitionData() {
        // A JAXBContext built from this package name learns its bound classes from the return
        // types of these methods. A type left without a factory method here can therefore be
        // missing from that context.
        return new FiringSolutionAmmunitionData();
    }

    /**
     * Create an instance of {@link RestrictedWhenReady }
     */
    public RestrictedWhenReady createRestrictedWhenReady() {
        // Each method only calls the public no-argument constructor, so calling the constructor
        // directly gives the same result. Nothing is cached, and every call yields a new, unshared
        // object that the caller may fill in freely.
        return new RestrictedWhenReady();
    }

    /**
     * Create an instance of {@link FciItemsResponse }
     */
    public FciItemsResponse createFciItemsResponse() {
        return new FciItemsResponse();
    }

    /**
     * Create an instance of {@link GunFireMissionExtensionPoint1 }
     */
    public GunFireMissionExtensionPoint1 createGunFireMissionExtensionPoint1() {
        return new GunFireMissionExtensionPoint1();
    }

    /**
     * Create an instance of {@link PointItem }
     */
    public PointItem createPointItem() {
        return new PointItem();
    }

    /**
     * Create an instance of {@link ProjectileData }
     */
    public ProjectileData createProjectileData() {
        // The result has familyName, typeName, subTypeName, propulsion and range all null, because
        // that constructor assigns nothing. Every element is nillable, so marshalling it unchanged
        // writes five nil elements.
        return new ProjectileData();
    }

    /**
     * Create an instance of {@link ProjectileItemsResponse }
     */
    public ProjectileItemsResponse createProjectileItemsResponse() {
        return new ProjectileItemsResponse();
    }

    /**
     * Create an instance of {@link FftGunId }
     */
    public FftGunId createFftGunId() {
        return new FftGunId();
    }

    /**
     * Create an instance of {@link FiringSolutionTargetData }
     */
    public FiringSolutionTargetData createFiringSolutionTargetData() {
        return new FiringSolutionTargetData();
    }

    /**
     * Create an instance of {@link AscaAmmoFields }
     */
    public AscaAmmoFields createAscaAmmoFields() {
        return new AscaAmmoFields();
    }

    /**
     * Create an instance of {@link GetChargesArg }
     */
    public GetChargesArg createGetChargesArg() {
        return new GetChargesArg();
    }

    /**
     * Create an instance of {@link Gun }
     */
    public Gun createGun() {
        return new Gun();
    }

    /**
     * Create an instance of {@link FuzeItem }
     */
    public FuzeItem createFuzeItem() {
        return new FuzeItem();
    }

    /**
     * Create an instance of {@link TransactionResult }
     */
    public TransactionResult createTransactionResult() {
        return new TransactionResult();
    }

    /**
     * Create an instance of {@link TransactionResultChangeSet }
     */
    public TransactionResultChangeSet createTransactionResultChangeSet() {
        return new TransactionResultChangeSet();
    }

    /**
     * Create an instance of {@link MessageToObserver }
     */
    public MessageToObserver createMessageToObserver() {
        return new MessageToObserver();
    }

    /**
     * Create an instance of {@link TransactionId }
     */
    public TransactionId createTransactionId() {
        return new TransactionId();
    }

    /**
     * Create an instance of {@link RecordedTarget }
     */
    public RecordedTarget createRecordedTarget() {
        return new RecordedTarget();
    }

    /**
     * Create an instance of {@link FirePlanFireMissionValues }
     */
    public FirePlanFireMissionValues createFirePlanFireMissionValues() {
        return new FirePlanFireMissionValues();
    }

    /**
     * Create an instance of {@link GunStatus }
     */
    public GunStatus createGunStatus() {
        return new GunStatus();
    }

    /**
     * Create an instance of {@link JointFireCellExtensionPoint1 }
     */
    public JointFireCellExtensionPoint1 createJointFireCellExtensionPoint1() {
        return new JointFireCellExtensionPoint1();
    }

    /**
     * Create an instance of {@link FuzeItemsResponse }
     */
    public FuzeItemsResponse createFuzeItemsResponse() {
        return new FuzeItemsResponse();
    }

    /**
     * Create an instance of {@link JointFireCell }
     */
    public JointFireCell createJointFireCell() {
        return new JointFireCell();
    }

    /**
     * Create an instance of {@link FiringSolutionWeaponData }
     */
    public FiringSolutionWeaponData createFiringSolutionWeaponData() {
        return new FiringSolutionWeaponData();
    }

    /**
     * Create an instance of {@link ExternalGunId }
     */
    public ExternalGunId createExternalGunId() {
        return new ExternalGunId();
    }

    /**
     * Create an instance of {@link ForwardObserverChangeSet }
     */
    public ForwardObserverChangeSet createForwardObserverChangeSet() {
        return new ForwardObserverChangeSet();
    }

    /**
     * Create an instance of {@link GetPropellantsArg }
     */
    public GetPropellantsArg createGetPropellantsArg() {
        return new GetPropellantsArg();
    }

    /**
     * Create an instance of {@link GetProjectilesArg }
     */
    public GetProjectilesArg createGetProjectilesArg() {
        return new GetProjectilesArg();
    }

    /**
     * Create an instance of {@link ForwardObserver }
     */
    public ForwardObserver createForwardObserver() {
        return new ForwardObserver();
    }

    /**
     * Create an instance of {@link FirePlanExtensionPoint1 }
     */
    public FirePlanExtensionPoint1 createFirePlanExtensionPoint1() {
        return new FirePlanExtensionPoint1();
    }

    /**
     * Create an instance of {@link GetFuzesArg }
     */
    public GetFuzesArg createGetFuzesArg() {
        return new GetFuzesArg();
    }

    /**
     * Create an instance of {@link JointFireCellChangeSet }
     */
    public JointFireCellChangeSet createJointFireCellChangeSet() {
        return new JointFireCellChangeSet();
    }

    /**
     * Create an instance of {@link TargetChangeSet }
     */
    public TargetChangeSet createTargetChangeSet() {
        return new TargetChangeSet();
    }

    /**
     * Create an instance of {@link ProjectileRange }
     */
    public ProjectileRange createProjectileRange() {
        return new ProjectileRange();
    }

    /**
     * Create an instance of {@link FirePlanChangeSet }
     */
    public FirePlanChangeSet createFirePlanChangeSet() {
        return new FirePlanChangeSet();
    }

    /**
     * Create an instance of {@link GunExtensionPoint1 }
     */
    public GunExtensionPoint1 createGunExtensionPoint1() {
        return new GunExtensionPoint1();
    }

    /**
     * Create an instance of {@link WhenReady }
     */
    public WhenReady createWhenReady() {
        return new WhenReady();
    }

    /**
     * Create an instance of {@link FciItem }
     */
    public FciItem createFciItem() {
        return new FciItem();
    }

    /**
     * Create an instance of {@link FiringDataRecord }
     */
    public FiringDataRecord createFiringDataRecord() {
        return new FiringDataRecord();
    }

    /**
     * Create an instance of {@link ComputeFiringSolutionArg }
     */
    public ComputeFiringSolutionArg createComputeFiringSolutionArg() {
        return new ComputeFiringSolutionArg();
    }

    /**
     * Create an instance of {@link GunFireMission }
     */
    public GunFireMission createGunFireMission() {
        return new GunFireMission();
    }

    /**
     * Create an instance of {@link FirePlan }
     */
    public FirePlan createFirePlan() {
        return new FirePlan();
    }

    /**
     * Create an instance of {@link FireMissionRoundsFields }
     */
    public FireMissionRoundsFields createFireMissionRoundsFields() {
        return new FireMissionRoundsFields();
    }

    /**
     * Create an instance of {@link FireMissionExtensionPoint1 }
     */
    public FireMissionExtensionPoint1 createFireMissionExtensionPoint1() {
        return new FireMissionExtensionPoint1();
    }

    /**
     * Create an instance of {@link FireMission }
     */
    public FireMission createFireMission() {
        return new FireMission();
    }

    /**
     * Create an instance of {@link TransactionResultExtensionPoint1 }
     */
    public TransactionResultExtensionPoint1 createTransactionResultExtensionPoint1() {
        return new TransactionResultExtensionPoint1();
    }

    /**
     * Create an instance of {@link MinRangePair }
     */
    public MinRangePair createMinRangePair() {
        return new MinRangePair();
    }

    /**
     * Create an instance of {@link FiringSolutionResponse }
     */
    public FiringSolutionResponse createFiringSolutionResponse() {
        return new FiringSolutionResponse();
    }

    /**
     * Create an instance of {@link AmmoStatusItem }
     */
    public AmmoStatusItem createAmmoStatusItem() {
        return new AmmoStatusItem();
    }

    /**
     * Create an instance of {@link StatusItem }
     */
    public StatusItem createStatusItem() {
        return new StatusItem();
    }

    /**
     * Create an instance of {@link GunAmmoFields }
     */
    public GunAmmoFields createGunAmmoFields() {
        return new GunAmmoFields();
    }

    /**
     * Create an instance of {@link AtMyCommand }
     */
    public AtMyCommand createAtMyCommand() {
        return new AtMyCommand();
    }

    /**
     * Create an instance of {@link GunChangeSet }
     */
    public GunChangeSet createGunChangeSet() {
        return new GunChangeSet();
    }

    /**
     * Create an instance of {@link FireMissionChangeSet }
     */
    public FireMissionChangeSet createFireMissionChangeSet() {
        return new FireMissionChangeSet();
    }

    /**
     * Create an instance of {@link InternalAmmoFields }
     */
    public InternalAmmoFields createInternalAmmoFields() {
        return new InternalAmmoFields();
    }

    /**
     * Create an instance of {@link TimeToFire }
     */
    public TimeToFire createTimeToFire() {
        return new TimeToFire();
    }

    /**
     * Create an instance of {@link WeaponItem }
     */
    public WeaponItem createWeaponItem() {
        return new WeaponItem();
    }

    /**
     * Create an instance of {@link GlobalFields }
     */
    public GlobalFields createGlobalFields() {
        return new GlobalFields();
    }

    /**
     * Create an instance of {@link FireMissionEffectFields }
     */
    public FireMissionEffectFields createFireMissionEffectFields() {
        return new FireMissionEffectFields();
    }

    /**
     * Create an instance of {@link TimeOnTarget }
     */
    public TimeOnTarget createTimeOnTarget() {
        return new TimeOnTarget();
    }

    /**
     * Create an instance of {@link ProjectileItem }
     */
    public ProjectileItem createProjectileItem() {
        // The result has projectileData null. Set it, or use the two-argument constructor, before
        // marshalling if a non-nil element is wanted.
        return new ProjectileItem();
    }

    /**
     * Create an instance of {@link WeaponItemsResponse }
     */
    public WeaponItemsResponse createWeaponItemsResponse() {
        return new WeaponItemsResponse();
    }

    /**
     * Create an instance of {@link FirePlanFireMission }
     */
    public FirePlanFireMission createFirePlanFireMission() {
        return new FirePlanFireMission();
    }

}
