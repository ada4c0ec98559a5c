package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.FieldEncodedDcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.BatchProcessor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsObjectRepository;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.PerfDcsLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.Fragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.SoloFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * This is a helper class to deal with the fact that large DCS objects must be disassembled into smaller fragments to
 * accommodate sending them over the network.
 */
public class DcsFragmentor<T extends DcsObject<V>, V> {

	private final FragmentCodec codec;
    private final int payloadSize;
    private final int singleFragmentLimit;
    private final DcsEncoder<T, V> encoder;
    private final DcsObjectRepository<T, V> cache;
    private final FragmentNumberComparator comparator = new FragmentNumberComparator();
	private final NetworkServiceId networkServiceId;
	
	/**
	 * @param dcsObjectRepository can be null. If present, the repository will be consulted before disassembling, and possibly store the result.
	 * @param reservedByteSize space reserved in addition to the node's header size; 0 or less reserves nothing.
	 */
    public DcsFragmentor(FragmentCodec fragmentCodec, DcsEncoder<T, V> dcsEncoder, 
    		NodeContext nodeContext, DcsObjectRepository<T, V> dcsObjectRepository,
    		int reservedByteSize, NetworkServiceId networkServiceId){
    	this.codec = fragmentCodec;
    	this.encoder = dcsEncoder;
    	this.cache = dcsObjectRepository;
        this.networkServiceId = networkServiceId;
        // Reserved space is all or nothing: with reservedByteSize 0 or less, even the node's
        // reserved header size is not subtracted. Example: MTU 1000, reserved header 20 and
        // reservedByteSize 10 give a payloadSize of 970.
        int reservedSpace = reservedByteSize > 0 ? nodeContext.getReservedHeaderSize(networkServiceId) + reservedByteSize : 0;
        this.payloadSize = nodeContext.getMaxTransferUnit(networkServiceId) - reservedSpace;
        // singleFragmentLimit decides whether an object fits in one message, while payloadSize is
        // what the splitter fills per fragment.
        this.singleFragmentLimit = this.payloadSize - BatchProcessor.MESSAGE_HEADER_SIZE;
    }

    public DcsFragmentor(DcsEncoder<T, V> dcsEncoder, 
    		NodeContext nodeContext, DcsObjectRepository<T, V> dcsObjectRepository,
    		int reservedByteSize, NetworkServiceId networkServiceId){
    	// Same as the other constructor, except the codec comes from the factory for this node.
    	this.codec = FragmentCodecFactory.create(dcsEncoder, nodeContext);
    	this.encoder = dcsEncoder;
    	this.cache = dcsObjectRepository;
        this.networkServiceId = networkServiceId;
        int reservedSpace = reservedByteSize > 0 ? nodeContext.getReservedHeaderSize(networkServiceId) + reservedByteSize : 0;
        this.payloadSize = nodeContext.getMaxTransferUnit(networkServiceId) - reservedSpace;
        this.singleFragmentLimit = this.payloadSize - BatchProcessor.MESSAGE_HEADER_SIZE;
    }

	/**
     * Breaks object out in fragments if larger than precalculated payload size. If only one fragment is necessary then
     * a {@link SoloFragment} is returned. Else a collection of {@link DcsObjectFragment}'s are returned.
     * @return object split in fragments if larger than payload size.
     */
    public Collection<DcsObjectFragment<V>> disassemble(T object, int fragmentationStrategy){
    	PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "FRAGMENTOR_DISASSEMBLE_OBJECT", true);

        Collection<DcsObjectFragment<V>> objectFragments;
        
        // With the envelope enabled, the object is fragmented afresh after the cache step, so the
        // returned fragments are not the cached ones.
        if(cache != null){
            objectFragments = disassembleWithCache(object, fragmentationStrategy);
            if(DcsObjectEnvelope.enabled){
            	objectFragments = fragmentObject(object, fragmentationStrategy);
            }
        }else{
        	objectFragments = fragmentObject(object, fragmentationStrategy);
        }
        
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "FRAGMENTOR_DISASSEMBLE_OBJECT", false);
        
        return objectFragments;
    }
    
    /**
     * A null result means no fragments were cached. Freshly made fragments are then stored under
     * the same limit and strategy.
     */
    private Collection<DcsObjectFragment<V>> disassembleWithCache(T object, int fragmentationStrategy){
        // Check to see if the cache already has the fragments of the object
        Collection<DcsObjectFragment<V>> objectFragments = cache.getFragments(singleFragmentLimit, object, fragmentationStrategy);

        if(objectFragments != null)
            return objectFragments;

        objectFragments = fragmentObject(object, fragmentationStrategy);

        cache.putFragments(singleFragmentLimit, object, objectFragments, fragmentationStrategy);

        return objectFragments;
    }
		
    /**
     * 
     * @return the usable payload size (max transfer unit minus reserved)
     */
    public int getPayloadSize(){
    	return payloadSize;
    }

    /**
     * This function has two purposes: It creates SoloFragments and it creates Fragments.
     */
    private Collection<DcsObjectFragment<V>> fragmentObject(T object, int fragmentationStrategy) {
        Collection<DcsObjectFragment<V>> objectFragments;
        // If object is too large to be encoded in a single message
        if(encoder.calculateSize(Collections.singletonList(object)) > singleFragmentLimit){
            // The object must be sent inside several messages as a DcsObjectFragment
            objectFragments  = new ArrayList<DcsObjectFragment<V>>(createFragments(object, fragmentationStrategy));
            // Multiple fragments are returned only with the envelope disabled. Otherwise every
            // object, however large, ends as one SoloFragment.
            if(!DcsObjectEnvelope.enabled)
                return objectFragments;
        }
        // Create one message with both entity and metadata
        objectFragments  = Collections.<DcsObjectFragment<V>>singletonList(createSoloFragment(object, fragmentationStrategy));
		return objectFragments;
	}

	private DcsObjectFragment<V> createSoloFragment(T object,
            int fragmentationStrategy) {
    	return new SoloFragment<T, V>(object, fragmentationStrategy);

    }

    @SuppressWarnings("unchecked")
	private List<? extends DcsObjectFragment<V>> createFragments(T object,
            int fragmentationStrategy) {

		final boolean isDcsEnvelopeEnabled = DcsObjectEnvelope.enabled;

		FieldEncodedDcsObject encodedObject = encoder.encodeToFields(object);

    	// The plan fixes the fragment count and per-fragment sizes, and the loop below must
    	// consume the payload in exactly that layout.
    	FragmentPlan fragmentPlan = FragmentAssembler.split(encodedObject, payloadSize, codec, object.getExpireTime() != null);

        List<DcsObjectFragment<V>> fragments = new ArrayList<DcsObjectFragment<V>>();

        byte[] currentPayloadFragment;

        ByteBuffer totalPayload = encodedObject.getPayload();

        // Fragment numbers are 1-based and run up to the fragment count.
        for (int i = 1; i <= fragmentPlan.getFragmentCount(); i++) {

        	boolean lastFragment = i == fragmentPlan.getFragmentCount();

        	// Copy fragment data into byte[] message
        	// If last fragment, only copy bytes up until its end
        	if(lastFragment){
        		// Each fragment gets its own array copy, so fragments do not share the encoded
        		// payload buffer. Example: a plan of 1000-byte fragments with a 500-byte last one
        		// turns a 2500-byte payload into 3 fragments.
        		if(isDcsEnvelopeEnabled)
            		currentPayloadFragment = new byte[fragmentPlan.getFragmentPayloadSize()];
        		else
        			currentPayloadFragment = new byte[fragmentPlan.getLastFragmentPayloadSize()];
        	}else{
        		// If there isn't enough data left to fill a fragment,
        		// this will fail with a BufferUnderflowException
        		currentPayloadFragment = new byte[fragmentPlan.getFragmentPayloadSize()];
        	}

        	totalPayload.get(currentPayloadFragment);

            ByteBuffer fragmentBuffer = ByteBuffer.wrap(currentPayloadFragment);
        	// Create fragment
        	Fragment<V> fragment = new Fragment<V>(i,
        			fragmentPlan.getFragmentCount(),
        			fragmentationStrategy, object.getId(),
        			encodedObject.getId(),
        			object.getVersion(),
                    encodedObject.getVersion(),
        			fragmentBuffer,
        			object.getExpireTime(),
        			object.getMaximumPersistenceIntervalInMilliSeconds());

            fragment.setDcsObject(object);

            fragments.add(fragment);

        	// With the envelope enabled, only the first fragment is created.
        	if(isDcsEnvelopeEnabled)
        		break;
        }

        return fragments;
    }

    /**
     * Recreates the original object from fragments.
     */
    public T assemble(Collection<DcsObjectFragment<V>> fragments){
    	final boolean isDcsEnvelopeEnabled = DcsObjectEnvelope.enabled;

    	PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "FRAGMENTOR_ASSEMBLE_OBJECT", true);

    	// Null or empty input is rejected before any type detection.
    	if(fragments == null || fragments.isEmpty())
    		throw new IllegalArgumentException("At least one fragment must be given for assembling.");

    	FragmentType fragmentType = FragmentAssembler.fragmentType(fragments);
    	T object;
		
		switch(fragmentType){
    	case Fragment:
    		object = assembleMultiple(fragments);
    		if(!isDcsEnvelopeEnabled)
    			break;
    		// fall through
		case SoloFragment:
			object = assembleSolo(fragments);
			if(!isDcsEnvelopeEnabled)
				break;
			// fall through
		default:
			throw new IllegalArgumentException("Unhandled FragmentType encountered.");
    	}
    	
    	PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "FRAGMENTOR_ASSEMBLE_OBJECT", false);
    	
    	return object;
    }

    @SuppressWarnings("unchecked")
    private T assembleSolo(Collection<DcsObjectFragment<V>> fragments){
    	// A solo object travels whole, so exactly one SoloFragment is accepted and its object is
    	// returned without decoding.
    	if(fragments.size() != 1)
    		throw new IllegalArgumentException("When assembling from SoloFragment then only one fragment can be given as argument.");

    	DcsObjectFragment<V> dcsObjectFragment = fragments.iterator().next();

    	if(!(dcsObjectFragment instanceof SoloFragment))
    		throw new IllegalArgumentException("Only DcsObjectFragments of the type SoloFragment is allowed.");

    	return ((SoloFragment<T, V>) dcsObjectFragment).getDcsObject();
    }
    
    private T assembleMultiple(Collection<DcsObjectFragment<V>> fragments){
    	final boolean isDcsEnvelopeEnabled = DcsObjectEnvelope.enabled;
    	
		List<Fragment<V>> fragmentsList = new ArrayList<Fragment<V>>();

		for(DcsObjectFragment<V> fragment	: fragments){
			// The cast throws ClassCastException if a non-Fragment is mixed in. With the envelope
			// enabled, only the first fragment is taken.
			fragmentsList.add((Fragment<V>)fragment);
			if(isDcsEnvelopeEnabled)
				break;
		}

		// Apply sort on fragment number
		Collections.<Fragment<V>>sort(fragmentsList, comparator);

    	Fragment<V> fragmentHeader = FragmentAssembler.assemble(fragmentsList);

    	// Sorting matters because payloads are concatenated in list order, whatever order they
    	// arrived in.
    	ByteBuffer payload = ByteBuffer.allocate(FragmentAssembler.totalPayloadLength(fragmentsList));

    	for(Fragment<V> f : fragmentsList){
    		payload.put(f.getPayloadFragment());
    		if(isDcsEnvelopeEnabled)
    			break;
    	}
    		
    	// Rewind so that decoding reads the assembled payload from its start.
    	payload.rewind();
    	
    	FieldEncodedDcsObject encodedObject = new FieldEncodedDcsObject(fragmentHeader.getEncodedId(),
    			fragmentHeader.getEncodedVersion(),
    			payload);
    	
        return encoder.decodeFromFields(encodedObject);
    	
    }
}
