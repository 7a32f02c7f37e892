/*
 * Keeps an ordered list of items that is used either as Quirk objects, checked by class and listed
 * by name, or as transcoder entries. The transcoder lookups return an identity transcoder when no
 * conversion is needed. Otherwise they match entries whose source accepts the resource class and
 * whose output fits the requested class.
 */
package app.util;

import androidx.camera.core.impl.Quirk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import transcode.IdentityTranscoder;
import transcode.Transcoder;
import transcode.TranscoderEntry;

public final class TranscoderRegistry {
    public final ArrayList items;

    /**
     * The mode only sets the initial capacity: 2 for mode 2, the default otherwise.
     */
    public TranscoderRegistry(int mode) {
        switch (mode) {
            case 3:
                this.items = new ArrayList();
                return;
            case 2:
                this.items = new ArrayList(2);
                return;
            default:
                this.items = new ArrayList();
                return;
        }
    }

    public TranscoderRegistry(List list) {
        // Copies the list, so later changes to the argument do not reach this registry.
        this.items = new ArrayList(list);
    }

    // Simple class names of the items, separated by " | ".
    public static String joinItemNames(TranscoderRegistry registry) {
        ArrayList names = new ArrayList();
        for (Quirk item : (ArrayList<Quirk>) registry.items) {
            names.add(item.getClass().getSimpleName());
        }
        StringBuilder builder = new StringBuilder();
        Iterator it = names.iterator();
        // Items of classes A and B give "A | B", and an empty registry gives "". Every item must
        // be a Quirk.
        if (it.hasNext()) {
            while (true) {
                builder.append((CharSequence) it.next());
                if (!it.hasNext()) {
                    break;
                }
                builder.append((CharSequence) " | ");
            }
        }
        return builder.toString();
    }

    /**
     * Matches subclasses too, unlike getItemOfType, which needs the exact class.
     */
    public boolean containsItemOfType(Class type) {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            if (type.isAssignableFrom(((Quirk) it.next()).getClass())) {
                return true;
            }
        }
        return false;
    }

    public Quirk getItemOfType(Class type) {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            Quirk item = (Quirk) it.next();
            if (item.getClass() == type) {
                return item;
            }
        }
        return null;
    }

    public synchronized Transcoder findTranscoder(Class resourceClass, Class transcodeClass) {
        // No conversion is needed when the resource already fits the target class.
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            return IdentityTranscoder.INSTANCE;
        }
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            TranscoderEntry entry = (TranscoderEntry) it.next();
            // The first matching entry in insertion order wins; with no match an
            // IllegalArgumentException is thrown.
            if (entry.fromClass.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(entry.toClass)) {
                return entry.transcoder;
            }
        }
        throw new IllegalArgumentException("No transcoder registered to transcode from " + resourceClass + " to " + transcodeClass);
    }

    public synchronized ArrayList findTranscodeTargets(Class resourceClass, Class transcodeClass) {
        ArrayList targets = new ArrayList();
        // In the identity case only the requested class is returned.
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            targets.add(transcodeClass);
            return targets;
        }
        for (TranscoderEntry entry : (ArrayList<TranscoderEntry>) this.items) {
            // Each output class is listed once, in the order of its first matching entry; no match
            // gives an empty list.
            if (entry.fromClass.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(entry.toClass) && !targets.contains(entry.toClass)) {
                targets.add(entry.toClass);
            }
        }
        return targets;
    }
}
