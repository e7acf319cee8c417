/*
 * Hit-test contract: contains checks a point, onTouch handles it.
 */
package scene;

public abstract interface Touchable {
    
    boolean contains(float x, float y);
    void onTouch(float x, float y);
}
