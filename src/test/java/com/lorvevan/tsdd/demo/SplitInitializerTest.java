package com.lorvevan.tsdd.demo;

import static org.junit.Assert.*;

import android.content.ComponentName;

import androidx.window.embedding.EmbeddingRule;
import androidx.window.embedding.RuleController;
import androidx.window.embedding.SplitAttributes;
import androidx.window.embedding.SplitPairFilter;
import androidx.window.embedding.SplitPairRule;
import androidx.window.embedding.SplitRule;
import androidx.window.embedding.g0_2;
import androidx.window.embedding.j1_2;
import androidx.window.embedding.p0_2;
import androidx.window.embedding.t0_2;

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
        t0_2 backend = (t0_2) g0_2.a(RuntimeEnvironment.getApplication());
        ArrayList<p0_2> registered = new ArrayList<>(backend.f.a);
        assertEquals(1, registered.size());
        j1_2 pair = (j1_2) registered.get(0);
        assertEquals(840, pair.b);
        assertEquals(600, pair.c);

        Set<EmbeddingRule> rules = RuleController.getInstance(RuntimeEnvironment.getApplication()).getRules();
        SplitPairRule rule = (SplitPairRule) rules.iterator().next();
        SplitPairFilter filter = rule.getFilters().iterator().next();
        assertEquals(new ComponentName("com.iaoa.ztnic", "com.lorvevan.tsdd.demo.MainActivity"), filter.getPrimaryActivityName());
        assertEquals(new ComponentName("com.iaoa.ztnic", "com.chat.uikit.chat.ChatActivity"), filter.getSecondaryActivityName());
        assertEquals(SplitAttributes.SplitType.ratio(0.4f), rule.getDefaultSplitAttributes().getSplitType());
        assertEquals(SplitRule.FinishBehavior.NEVER, rule.getFinishPrimaryWithSecondary());
        assertEquals(SplitRule.FinishBehavior.ALWAYS, rule.getFinishSecondaryWithPrimary());

        // running it again replaces the rules rather than adding to them
        new SplitInitializer().create(RuntimeEnvironment.getApplication());
        assertEquals(1, backend.f.a.size());
    }
}
