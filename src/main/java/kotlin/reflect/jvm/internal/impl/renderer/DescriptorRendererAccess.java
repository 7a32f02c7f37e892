/*
 * Gives code outside the renderer package a handle on one DescriptorRendererImpl. Option and state
 * getters, renderName(Name, boolean) and renderType call the wrapped renderer directly. The other
 * render steps are looked up by name and parameter count among its declared methods and invoked
 * reflectively through call. Each wrapper passes the caller's StringBuilder on, so the steps
 * append to one text in the order the caller runs them. Two static helpers run on the shared
 * FQ_NAMES_IN_TYPES renderer instead of a wrapped one.
 */
package kotlin.reflect.jvm.internal.impl.renderer;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;
import kotlin.reflect.jvm.internal.impl.descriptors.MemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationUseSiteTarget;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/**
 * kotlin-reflect's DescriptorRendererImpl: options the options, the other members
 * its render steps, handed on to the wrapped renderer's steps of the same name (its private ones
 * by reflection).
 */
public final class DescriptorRendererAccess {
    /**
     * The renderer that every instance call below reaches; it is final and never replaced.
     */
    public final DescriptorRendererImpl impl;
    public final RendererOptionsAccess options;

    public DescriptorRendererAccess(DescriptorRendererImpl impl) {
        this.impl = impl;
        // Option reads through RendererOptionsAccess all go to this one options object, fetched
        // once at construction.
        this.options = new RendererOptionsAccess(impl.getOptions());
    }

    /** The value of a declared field of owner (static when owner is null). */
    public static Object field(Class<?> type, Object owner, String name) {
        // getDeclaredField sees only fields declared by type itself, not inherited ones, and
        // setAccessible lets private fields be read. A missing field or refused access ends as an
        // IllegalStateException wrapping the reflective exception.
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object call(DescriptorRendererImpl on, String name, Object... args) {
        // Matches on name and parameter count only and invokes the first such method
        // getDeclaredMethods lists. Argument types are not checked here, so invoke itself rejects
        // a mismatched argument with IllegalArgumentException, which is not caught.
        for (Method m : DescriptorRendererImpl.class.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                // setAccessible lets invoke reach private methods, which getDeclaredMethods also
                // returns.
                m.setAccessible(true);
                try {
                    return m.invoke(on, args);
                } catch (InvocationTargetException e) {
                    // A RuntimeException thrown by the render step is rethrown unchanged; checked
                    // exceptions and Errors are wrapped in IllegalStateException.
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // Reached only when no declared method has this name with args.length parameters. For
        // example, call("renderKeyword") with no arguments ends here unless a zero-parameter
        // renderKeyword exists.
        throw new NoSuchMethodError(name);
    }

    private Object call(String name, Object... args) {
        // Instance shorthand: every reflective render step of this wrapper runs on impl.
        return call(impl, name, args);
    }

    /**
     * getStartFromName, getVerbose, getModifiers, renderName(Name, boolean) and renderType go to
     * public methods of the renderer, with no reflection.
     */
    public boolean getStartFromName() {
        return impl.getStartFromName();
    }

    public boolean getVerbose() {
        return impl.getVerbose();
    }

    public Set<DescriptorRendererModifier> getModifiers() {
        return impl.getModifiers();
    }

    public void renderContextReceivers(List<? extends ReceiverParameterDescriptor> contextReceivers, StringBuilder builder) {
        call("renderContextReceivers", contextReceivers, builder);
    }

    public void renderAnnotations(StringBuilder builder, Annotated annotated, AnnotationUseSiteTarget target) {
        call("renderAnnotations", builder, annotated, target);
    }

    public boolean renderVisibility(DescriptorVisibility visibility, StringBuilder builder) {
        // invoke returns the boolean result boxed, hence the cast to Boolean before it is unboxed
        // on return.
        return (Boolean) call("renderVisibility", visibility, builder);
    }

    public void renderModality(Modality modality, StringBuilder builder, Modality defaultModality) {
        call("renderModality", modality, builder, defaultModality);
    }

    public void renderMemberModifiers(MemberDescriptor descriptor, StringBuilder builder) {
        call("renderMemberModifiers", descriptor, builder);
    }

    public void renderModifier(String modifier, StringBuilder builder, boolean value) {
        // The reflective call gets builder, value, modifier in that order, not this method's
        // parameter order; only the order given here reaches the invoked method.
        call("renderModifier", builder, value, modifier);
    }

    public String renderKeyword(String keyword) {
        // Returns the text the renderer's renderKeyword builds for keyword, cast to String.
        return (String) call("renderKeyword", keyword);
    }

    public void renderName(DeclarationDescriptor descriptor, StringBuilder builder, boolean rootRenderedElement) {
        // This overload appends to builder through reflection, while the Name overload below
        // returns a String from the renderer's public method.
        call("renderName", descriptor, builder, rootRenderedElement);
    }

    public String renderName(Name name, boolean rootRenderedElement) {
        return impl.renderName(name, rootRenderedElement);
    }

    public void renderTypeParameters(StringBuilder builder, List<? extends TypeParameterDescriptor> typeParameters, boolean withSpace) {
        // typeParameters is passed ahead of builder, unlike this method's own parameter order.
        call("renderTypeParameters", typeParameters, builder, withSpace);
    }

    public void renderCapturedTypeParametersIfRequired(ClassifierDescriptorWithTypeParameters classifier, StringBuilder builder) {
        call("renderCapturedTypeParametersIfRequired", classifier, builder);
    }

    public void renderValueParameters(StringBuilder builder, Collection<? extends ValueParameterDescriptor> parameters, boolean synthesizedNames) {
        // Sent as parameters, synthesizedNames, builder, which moves builder from first to last.
        call("renderValueParameters", parameters, synthesizedNames, builder);
    }

    public void renderWhereSuffix(List<? extends TypeParameterDescriptor> typeParameters, StringBuilder builder) {
        call("renderWhereSuffix", typeParameters, builder);
    }

    public void renderMemberKind(StringBuilder builder, CallableMemberDescriptor callable) {
        // callable goes before builder in the reflective call, as in the next three wrappers.
        call("renderMemberKind", callable, builder);
    }

    public void renderModalityForCallable(StringBuilder builder, CallableMemberDescriptor callable) {
        call("renderModalityForCallable", callable, builder);
    }

    public void renderOverride(StringBuilder builder, CallableMemberDescriptor callable) {
        call("renderOverride", callable, builder);
    }

    public void renderReceiver(StringBuilder builder, CallableDescriptor callable) {
        call("renderReceiver", callable, builder);
    }

    public void renderReceiverAfterName(StringBuilder builder, CallableDescriptor callable) {
        call("renderReceiverAfterName", callable, builder);
    }

    public String renderType(KotlinType type) {
        return impl.renderType(type);
    }

    /** The modality a member has when none is written. */
    public static Modality implicitModalityWithoutExtensions(MemberDescriptor descriptor) {
        // Runs on the shared FQ_NAMES_IN_TYPES renderer, so no wrapper instance is needed. The
        // cast throws ClassCastException if that renderer is not a DescriptorRendererImpl, and the
        // result is cast to Modality.
        return (Modality) call((DescriptorRendererImpl) DescriptorRenderer.FQ_NAMES_IN_TYPES, "implicitModalityWithoutExtensions", descriptor);
    }

    /** A space, unless the text is empty or ends with one. */
    public static void renderSpaceIfNeeded(StringBuilder builder) {
        // Uses the same shared renderer as implicitModalityWithoutExtensions, with builder as the
        // only argument.
        call((DescriptorRendererImpl) DescriptorRenderer.FQ_NAMES_IN_TYPES, "renderSpaceIfNeeded", builder);
    }

    public static void renderProperty(DescriptorRendererAccess renderer, PropertyDescriptor property, StringBuilder builder) {
        // Static, but the property is rendered by the given wrapper's impl, not by
        // FQ_NAMES_IN_TYPES.
        renderer.call("renderProperty", property, builder);
    }
}
