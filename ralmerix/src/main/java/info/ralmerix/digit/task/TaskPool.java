package info.ralmerix.digit.task;

/**
 * A pool of tasks waiting to run, read from the first waiting one.
 */
public interface TaskPool<T> {

	public void addFirst(T task);

	public void addLast(T task);

	/**
	 * The first task waiting to run, or null when none waits.
	 */
	public T get();

	public int getPoolSize();

	public int getMaxPoolSize();

	/**
	 * How many tasks wait to run.
	 */
	public int getTaskCount();

	public boolean isEmpty();

	public boolean isFull();

	public void remove(T task);

	public void update(T task);

	public void clean();
}
