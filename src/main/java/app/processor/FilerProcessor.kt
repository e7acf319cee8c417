/*
 * Annotation processor whose process always returns false, claiming no annotations; reading filer
 * throws until something assigns it.
 */
package app.processor

import javax.annotation.processing.AbstractProcessor
import javax.annotation.processing.Filer
import javax.annotation.processing.RoundEnvironment
import javax.lang.model.element.TypeElement
import kotlin.properties.Delegates

class FilerProcessor : AbstractProcessor() {
    var filer: Filer by Delegates.notNull()

    override fun process(annotations: MutableSet<out TypeElement>, roundEnv: RoundEnvironment): Boolean = false
}
