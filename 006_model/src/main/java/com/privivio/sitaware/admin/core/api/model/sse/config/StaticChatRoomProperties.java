package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.config.PropertiesBase;
import com.privivio.sitaware.framework.classification.model.ClassificationHolder;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.Collection;
import java.util.Collections;
import java.util.UUID;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * The properties attached to the static chat rooms.
 */
public class StaticChatRoomProperties extends PropertiesBase<StaticChatRoomProperties> {

	/**
	 * The name is required and marked as the unique identifier among static chat rooms.
	 */
	@SitaWareProperty(isUniqueIdentifier = true, 
			displayOrder = 50,
            isRequired = true,
            labelResource = "staticchatroom.label.name",
            descriptionResource = "staticchatroom.label.description")
	private String name;
	
    private ClassificationHolder classificationHolder;
    
    private Collection<UUID> subnets;
    
    public StaticChatRoomProperties() {
        super(StaticChatRoomProperties.class);
    }
    
    /**
     * Private, so instances that carry an id come only from StaticChatRoomPropertiesBuilder.
     */
    private StaticChatRoomProperties(UUID id, String name) {
        super(StaticChatRoomProperties.class, id);
        this.name = name;
    }

    private StaticChatRoomProperties(UUID id, String name, Collection<UUID> subnets) {
        super(StaticChatRoomProperties.class, id);
        this.name = name;
        this.subnets = subnets;
    }

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Collection<UUID> getSubnets() {
		return subnets;
	}

	public void setSubnets(Collection<UUID> subnets) {
		this.subnets = subnets;
	}

	/**
	 * Creates an empty holder on first call, so this getter never returns null. The assignment
	 * also changes what toString, equals and hashCode see.
	 */
	public ClassificationHolder getClassificationHolder() {
        if (classificationHolder == null) {
            classificationHolder = new ClassificationHolder();
        }
        return classificationHolder;
    }

    public void setClassificationHolder(ClassificationHolder classificationHolder) {
        this.classificationHolder = classificationHolder;
    }
    
	@Override
    public boolean equals(Object obj) {
		// reflectionEquals compares every non-transient field, inherited ones included, so any new
		// field joins equality automatically.
		return EqualsBuilder.reflectionEquals(this, obj);
    }

    @Override
    public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public String toString() {
		return new ToStringBuilder(this).append("name", name)
                .append("classificationHolder", classificationHolder)
                .append("subnets", subnets)
                .toString();
    }

    /**
     * Builder-style class for building an instance of StaticChatRoomProperties.
     * 
     */
    public static class StaticChatRoomPropertiesBuilder {

        private StaticChatRoomProperties staticChatRoomProperties;

        /**
         * Creates a new instance of StaticChatRoomProperties.
         * 
         * @param id
         *            the id of the chat room
         * @param name
         *            the name of the chat room
         */
        public StaticChatRoomPropertiesBuilder(UUID id, String name) {
            // The name must be non-null and non-empty, and the id non-null; otherwise no instance
            // is built.
            ArgumentValidation.assertNotNullOrEmpty("Static Chat Room Name", name);
            ArgumentValidation.assertNotNull("Static Chat Room Name", id);
            staticChatRoomProperties = new StaticChatRoomProperties(id, name);
        }
        
        /**
         * Sets the subnets for the Static Chat Room Properties.
         * 
         * @param subnets 
         * 			the selected subnets
         * @return the updated chat room properties builder object
         */
        public StaticChatRoomPropertiesBuilder withSelectedNetworks(Collection<UUID> subnets) {
        	// Null becomes an empty list, so subnets is never null after this call. The
        	// unmodifiable view still reflects later changes made to the caller's collection.
        	staticChatRoomProperties.setSubnets(subnets != null
        							? Collections.unmodifiableCollection(subnets) 
        							: Collections.EMPTY_LIST);
        	return this;
        }

        /**
         * Sets the classification holder for the Static Chat Room Properties.
         * 
         * @param classificationHolder
         *            the classification holder
         * @return the updated chat room properties builder object
         */
        public StaticChatRoomPropertiesBuilder withClassificationHolder(ClassificationHolder classificationHolder) {
            staticChatRoomProperties.setClassificationHolder(classificationHolder);
            return this;
        }

        /**
         * Returns a Static Chat Room Properties.
         * 
         * @return StaticChatRoomProperties containing the input from the builder
         */
        public StaticChatRoomProperties build() {
        	// Every call returns the same instance, so builder calls made after build also change
        	// the object already returned.
        	return staticChatRoomProperties;
        }
    }

    
}
