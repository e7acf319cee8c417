package mellevio;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.d_2;
import kotlin.reflect.jvm.internal.impl.name.a_2;
import kotlin.reflect.jvm.internal.impl.name.b_2;
import kotlin.reflect.jvm.internal.impl.name.f_2;

/**
 * Descriptor lookups. recordLookup takes a location and a name; functions are looked up by b_2.
 */
public interface DescriptorScope {
    public boolean recordLookup(b_2 location, f_2 name);
    public d_2 getClassDescriptor(a_2 classId);
    public Collection<d_2> getFunctions(b_2 name);
}
