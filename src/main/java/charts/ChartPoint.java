package charts;

/**
 * A chart value that moves to its target like a damped spring: each update pulls it toward the
 * target by the springiness and slows it by the damping, until it rests there.
 */
public class ChartPoint {

    private final float springiness;
    private final float damping;
    private float value;
    private float target;
    private float velocity;
    private long lastTime;

    public ChartPoint(float springiness, float damping) {
        this.springiness = springiness;
        this.damping = damping;
    }

    public void setCurrentValue(float value, long now) {
        this.value = value;
        velocity = 0;
        lastTime = now;
    }

    public void setTargetValue(float target, long now) {
        this.target = target;
        lastTime = now;
    }

    public void update(long now) {
        // Steps of at most 50 ms, in seconds, keep the motion steady after a stall.
        float dt = Math.min(now - lastTime, 50) / 1000f;
        lastTime = now;
        velocity += (-springiness * 100 * (value - target) - damping * 20 * velocity) * dt;
        value += velocity * dt;
        if (isAtRest()) {
            value = target;
            velocity = 0;
        }
    }

    public boolean isAtRest() {
        return Math.abs(velocity) < 0.01f && Math.abs(value - target) < 0.01f;
    }

    public float getValue() {
        return value;
    }
}
