package samples.collections;

/**
 * A stack of objects on an array that grows when it is full.
 */
public class Stack {

	private Object[] elements = new Object[8];
	private int size;

	public Stack() {
	}

	public void push(Object o) {
		if (size == elements.length) {
			Object[] bigger = new Object[2 * size];
			System.arraycopy(elements, 0, bigger, 0, size);
			elements = bigger;
		}
		elements[size++] = o;
	}

	public Object pop() {
		return elements[--size];
	}

	public Object peek() {
		return elements[size - 1];
	}

	public boolean isEmpty() {
		return size == 0;
	}

	public int size() {
		return size;
	}
}
