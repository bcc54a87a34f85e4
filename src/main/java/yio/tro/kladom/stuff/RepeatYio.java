package yio.tro.kladom.stuff;

/**
 * Calls performAction() once every frequency calls of move().
 *
 * @param <T> the owner, reachable from the action as parent
 */
public abstract class RepeatYio<T> {

    protected T parent;
    private int frequency;
    private int countDown;


    public RepeatYio(T parent, int frequency) {
        this(parent, frequency, frequency);
    }


    public RepeatYio(T parent, int frequency, int initialCountDown) {
        this.parent = parent;
        // A frequency below 1 is raised to 1, so the action then runs on every move.
        this.frequency = Math.max(1, frequency);
        // The initial countdown is not clamped: 0 or less fires on the first move.
        countDown = initialCountDown;
    }


    public void move() {
        // With frequency 3 the action runs on the 3rd, 6th, 9th... call.
        countDown--;
        if (countDown > 0) return;
        countDown = frequency;
        performAction();
    }


    /**
     * Sets how many more move() calls it takes to reach the next action: 1 fires on the next one.
     */
    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }


    public abstract void performAction();
}
