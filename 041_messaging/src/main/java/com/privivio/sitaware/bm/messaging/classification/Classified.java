package com.privivio.sitaware.bm.messaging.classification;

import com.privivio.sitaware.framework.classification.model.ClassificationHolder;

/**
 * Common interface to be implemented when {@link ChatAddress},
 * {@link ChatConversationAddress} or {@link MessageProviderAddress} has
 * functionality for classification.
 * &lt;p&gt;
 * The classification can be used by the provider to check specific permission for
 * the user based on chat type or user provider type.
 */
public interface Classified {

	/**
	 * Gets classification holder for classification of {@link ChatAddress},
	 * {@link ChatConversationAddress} or {@link MessageProviderAddress}.
	 *
	 * @return classification holder
	 */
	ClassificationHolder getClassification();
}
