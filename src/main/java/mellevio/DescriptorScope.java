package mellevio;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * Class descriptor lookups. shouldCreateClass takes a package and a name; classes are listed by package.
 */
public interface DescriptorScope {
    public boolean shouldCreateClass(FqName packageFqName, Name name);
    public ClassDescriptor createClass(ClassId classId);
    public Collection<ClassDescriptor> getAllContributedClassesIfPossible(FqName packageFqName);
}
