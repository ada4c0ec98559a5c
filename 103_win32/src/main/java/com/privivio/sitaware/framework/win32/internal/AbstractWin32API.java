/*
 * Base for Win32API implementations. Its nested Call is a value object naming a native function by
 * DLL and function name, together with a parameter descriptor string and a stack size.
 * Win32Registry builds a Call and hands these fields to jawin's FuncPtr to invoke the function.
 */
package com.privivio.sitaware.framework.win32.internal;

import com.privivio.sitaware.framework.win32.Win32API;

public abstract class AbstractWin32API implements Win32API {

    public static class Call {
        private int stackSize;
        private String functionName;
        private String parameterDescription;
        private String dllName;

        public Call(final String dllName, final String functionName, final String parameterDescription, final int stackSize) {
            this.stackSize = stackSize;
            this.functionName = functionName;
            this.parameterDescription = parameterDescription;
            this.dllName = dllName;
        }

        public int getStackSize() {
            return stackSize;
        }

        public String getFunctionName() {
            return functionName;
        }

        public String getParameterDescription() {
            return parameterDescription;
        }

        public String getDllName() {
            return dllName;
        }

    }

}
