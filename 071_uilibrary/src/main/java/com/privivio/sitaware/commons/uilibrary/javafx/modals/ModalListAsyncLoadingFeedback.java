package com.privivio.sitaware.commons.uilibrary.javafx.modals;

public class ModalListAsyncLoadingFeedback{
    
    /**
     * Volatile so a value written on one thread is seen by readers on another.
     */
    private volatile boolean loaded = false;
    private final String loadingText;
    private volatile LoadingListener listener;
    
    public ModalListAsyncLoadingFeedback(String loadingText){
        this.loadingText = loadingText;
    }
    
    public boolean isLoaded(){
        return loaded;
    }
    
    private void setLoaded(boolean loaded){
        this.loaded = loaded;
    }
    
    public String loadingText(){
        return loadingText;
    }

    /**
     * If no listener is set yet, only the flag is set. The flag is set before notifying, so the listener sees
     * isLoaded() as true.
     */
    public void contentLoaded(){
        setLoaded(true);
        LoadingListener current = listener;
        if (current != null) {
            current.contentLoaded();
        }
    }

    void setListener(LoadingListener loadListener){
        listener = loadListener;
    }
    
    interface LoadingListener{
        void contentLoaded();
    }
}
