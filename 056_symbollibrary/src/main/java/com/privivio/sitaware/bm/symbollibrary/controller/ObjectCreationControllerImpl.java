package com.privivio.sitaware.bm.symbollibrary.controller;

import com.privivio.sitaware.commons.gis.interaction.controller.ObjectCreationController;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectCreationFeedback;
import com.privivio.sitaware.commons.gis.interaction.controller.gis.ObjectCreationGisController;
import com.privivio.sitaware.commons.gis.interaction.controller.model.ObjectCreationControllerModel;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;

/**
 * Implementation of the ObjectCreationController interface.<br>
 * 
 */
public class ObjectCreationControllerImpl<O extends GisModelObject> implements ObjectCreationController<O>
{

	private final ObjectCreationControllerModel<O> model;
	/**
	 * Null until setGisController is called. Every creation and undo method delegates to it and
	 * throws NullPointerException before then.
	 */
	private ObjectCreationGisController gisController;
	private ObjectCreationFeedback creationFeedback;

	public ObjectCreationControllerImpl(ObjectCreationControllerModel<O> model)
	{
		this.model = model;
                // Created once per controller. getObjectCreationFeedback always returns this same
                // instance.
                this.creationFeedback = new ObjectCreationFeedback();
	}

	/**
	 * Return the model object used to create the GIS Object.
	 *
	 * @return creation model
	 */
	@Override
	public ObjectCreationControllerModel<O> getModel()
	{
		return model;
	}

	@Override
	public void startCreation()
	{
		gisController.startCreation();
	}

	@Override
	public void finishCreation()
	{
		gisController.finishCreation();
	}

	@Override
	public void cancelCreation()
	{
		gisController.cancelCreation();
	}

        public void suspendCreation()
        {
            gisController.suspendCreation();
        }
        

	@Override
	public void undoLastAction()
	{
		gisController.undoLastAction();
	}

	@Override
	public boolean canUndoLastAction()
	{
		return gisController.canUndoLastAction();
	}

	@Override
	public boolean canFinishCreation()
	{
		return gisController.canFinishCreation();
	}

	/**
	 * Sets GIS controller for this view controller
	 *
	 * @param gisController GIS controller
	 */
	public void setGisController(ObjectCreationGisController gisController)
	{
		this.gisController = gisController;
	}

       
        
          /**
           * Indicates that object creation is performed through the GIS controller.
           */
          public boolean isGisCreation() {
           // Constant: this implementation always reports GIS-driven creation.
           return true;
         }
      
          
	/**
	 * Returns object creation feedback
	 *
	 * @return object creation feedback
	 */
	public ObjectCreationFeedback getObjectCreationFeedback()  {
          return creationFeedback;
          
        }
}
