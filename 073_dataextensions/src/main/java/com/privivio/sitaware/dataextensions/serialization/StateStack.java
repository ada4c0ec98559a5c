package com.privivio.sitaware.dataextensions.serialization;

import java.util.Stack;

/**
 * This class is used to keep track of the serialization state in the ProtobufMessageWriter.
 */
public abstract class StateStack<T> {

	/**
	 * The top element is the message currently being written. Deeper elements are the messages
	 * that enclose it.
	 */
	private Stack<T> stack;

	public StateStack() {
		stack = new Stack<>();
	}

	public void pushState(T state) {
		stack.push(state);
	}

	public T popState() {
		// Throws EmptyStackException when no state has been pushed.
		return stack.pop();
	}

	public T getState() {
		return stack.peek();
	}

}
