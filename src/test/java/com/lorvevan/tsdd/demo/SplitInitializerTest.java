/*
 * Checks the split rule that the app start registers, both from ProcessBackend's registry and
 * through RuleController. It is one pair rule from MainActivity to ChatActivity for windows at
 * least 840 dp wide and 600 dp tall, with a 0.4 ratio and its finish behaviours. It then runs
 * SplitInitializer.create again and expects the registry to still hold a single rule.
 */
package com.lorvevan.tsdd.demo;

import static org.junit.Assert.*;

import android.content.ComponentName;

import androidx.window.embedding.EmbeddingRule;
import androidx.window.embedding.RuleController;
import androidx.window.embedding.SplitAttributes;
import androidx.window.embedding.SplitPairFilter;
import androidx.window.embedding.SplitPairRule;
import androidx.window.embedding.SplitRule;
import androidx.window.embedding.BackendProvider;
import androidx.window.embedding.SplitPairRuleSpec;
import androidx.window.embedding.RuleSpec;
import androidx.window.embedding.ProcessBackend;

import java.util.ArrayList;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplitInitializerTest {
    @Test
    public void appStartRegistersTheSplitConfig() {
        // the app's start (no startup provider runs under this host)
        ProcessBackend backend = (ProcessBackend) BackendProvider.get(RuntimeEnvironment.getApplication());
        // Copied into a list so the single spec can be read by index and cast to
        // SplitPairRuleSpec.
        ArrayList<RuleSpec> registered = new ArrayList<>(backend.registry.rules);
        assertEquals(1, registered.size());
        SplitPairRuleSpec pair = (SplitPairRuleSpec) registered.get(0);
        assertEquals(840, pair.minWidthDp);
        assertEquals(600, pair.minHeightDp);

        Set<EmbeddingRule> rules = RuleController.getInstance(RuntimeEnvironment.getApplication()).getRules();
        SplitPairRule rule = (SplitPairRule) rules.iterator().next();
        SplitPairFilter filter = rule.getFilters().iterator().next();
        assertEquals(new ComponentName("com.iaoa.ztnic", "com.lorvevan.tsdd.demo.MainActivity"), filter.getPrimaryActivityName());
        assertEquals(new ComponentName("com.iaoa.ztnic", "com.chat.uikit.chat.ChatActivity"), filter.getSecondaryActivityName());
        // A ratio of 0.4 gives the primary container, the main screen, 40 percent of the window.
        assertEquals(SplitAttributes.SplitType.ratio(0.4f), rule.getDefaultSplitAttributes().getSplitType());
        // Closing the chat leaves the main screen open, while closing the main screen also closes
        // the chat.
        assertEquals(SplitRule.FinishBehavior.NEVER, rule.getFinishPrimaryWithSecondary());
        assertEquals(SplitRule.FinishBehavior.ALWAYS, rule.getFinishSecondaryWithPrimary());

        // running it again replaces the rules rather than adding to them
        new SplitInitializer().create(RuntimeEnvironment.getApplication());
        // The count stays 1 after a second create, so a repeated start cannot stack duplicate
        // rules.
        assertEquals(1, backend.registry.rules.size());
    }
}
