/*
 * Builds one path animation and one opacity animation per mask, kept in two parallel lists in mask
 * order. The field types are loose because each constructor puts different kinds of value in them.
 */
package app.mask

import com.airbnb.lottie.model.content.Mask
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters

class MaskGroup {
    val masks: List<*>
    val maskOpacities: Any?
    val maskPaths: Any


    constructor(masks: List<Mask>) {
        this.masks = masks

        val paths = ArrayList<Any?>(masks.size)
        val opacities = ArrayList<Any?>(masks.size)
        // The fields hold these same lists, which the loop below fills in place, so index i in
        // each belongs to masks[i]; an empty mask list leaves both empty.
        maskPaths = paths
        maskOpacities = opacities

        for (i in masks.indices) {
            paths.add(masks[i].maskPath.createAnimation())
            opacities.add(masks[i].opacity.createAnimation())
        }
    }

    // This form holds a classifier descriptor, its arguments and the outer instance instead of masks.
    constructor(classifierDescriptor: ClassifierDescriptorWithTypeParameters, arguments: List<*>, outer: MaskGroup?) {
        maskPaths = classifierDescriptor
        masks = arguments
        maskOpacities = outer
    }
}
