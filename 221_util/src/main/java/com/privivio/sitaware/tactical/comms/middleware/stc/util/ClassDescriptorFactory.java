package com.privivio.sitaware.tactical.comms.middleware.stc.util;

/**
 * Creates a descriptor on first use instead of when the field that refers to it is declared. A
 * descriptor that (through others) refers to its own class needs this, else building it would
 * never end.
 */
public class ClassDescriptorFactory {

    private final Class<? extends ClassDescriptor> descriptorClass;
    private ClassDescriptor<?> descriptor;

    public ClassDescriptorFactory(Class<? extends ClassDescriptor> descriptorClass) {
        this.descriptorClass = descriptorClass;
    }

    public synchronized ClassDescriptor<?> getDescriptor() {
        if (descriptor == null) {
            try {
                descriptor = descriptorClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create descriptor " + descriptorClass.getName(), e);
            }
        }
        return descriptor;
    }
}
