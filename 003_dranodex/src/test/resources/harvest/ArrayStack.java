package samples.collections;

/**
 * A bounded stack of objects with a fixed capacity.
 */
public class ArrayStack {

	private final Object[] elements;
	private int top;

	public ArrayStack(int capacity) {
		elements = new Object[capacity];
	}

	public void push(Object o) {
		elements[top++] = o;
	}

	public Object pop() {
		return elements[--top];
	}

	public boolean isFull() {
		return top == elements.length;
	}
}
