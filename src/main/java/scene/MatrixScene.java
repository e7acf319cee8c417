package scene;

import android.util.SparseArray;

import colors.ColorConstants;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.list.SmartList;

/**
 * Scene that draws its background and its children under orthographic projections.
 */
public class MatrixScene extends Entity {
	public final boolean clipEnabled;
	public final SmartList<Touchable> touchAreas = new SmartList<Touchable>(4);
	public final UpdateHandlerList updateHandlers = new UpdateHandlerList();
	  
	public Background background;
	public boolean orthoEnabled = true;
	// The wallpaper's minimum scroll bounds and whether each axis keeps its position.
	public float minX, minY;
	public boolean keepX, keepY;
	
	public MatrixScene() {
		super(0, 0);
		this.clipEnabled = true;
		this.background = new Background(ColorConstants.DEFAULT_BACKGROUND);
		
		new SparseArray<>();
    	new SparseArray<>();
	}

	@Override
	public final void onManagedDraw(GLState r, Camera particle) {
		// orthoEnabled only controls the background pass. Children are always drawn below.
		if (this.orthoEnabled) {
			r.pushProjectionGLMatrix();

			final float w = particle.getXMax() - particle.getXMin();
			final float h = particle.getYMax() - particle.getYMin();

			// The background projection spans 0..w and 0..h with top at 0, so y grows downward
			// regardless of the camera's x origin.
			r.orthoProjectionGLMatrixf(0, w, h, 0, -1, 1);

			// The model-view matrix is reset to identity before each pass.
			r.loadModelViewGLMatrixIdentity();
			this.background.onDraw(r, particle);

			// pop the projection matrix
			r.popProjectionGLMatrix();
		}
		
		r.pushProjectionGLMatrix();

		{
			// Children use the camera's bounds as they stand: left xMin, right xMax, bottom yMax,
			// top yMin.
			r.orthoProjectionGLMatrixf(particle.getXMin(), particle.getXMax(), particle.getYMax(), particle.getYMin(), -1, 1);

			r.loadModelViewGLMatrixIdentity();
			
			super.onManagedDraw(r, particle);

			// pop the projection matrix
			r.popProjectionGLMatrix();
		}
	}

	@Override
	public final void onManagedUpdate(final float deltaT) {
		this.updateHandlers.onUpdate(deltaT);
		super.onManagedUpdate(deltaT);
	}
}
