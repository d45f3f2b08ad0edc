/*
 * Builds the sync screen's Compose UI. NavDrawerScreen gets or creates a SyncViewModel, reads its
 * state and wires refresh, a one-time effect, event handling and a snackbar host into a call to
 * i2_2.b. Smaller pieces build on each other: ImageIcon builds a cached vector and calls
 * LabeledIconContent, which like EmptyPlaceholder hands its content to PageContainer, and
 * PageContainer passes onClick, a rounded shape and both slots to L2_2.b. PagerControls shows one
 * item of a list with previous and next IconBox buttons and a position counter. Most methods fold
 * the changed and defaults masks into a dirty mask, and each stores its arguments with both masks
 * in the scope from v() when that scope is non-null.
 */
package app.sync;

import app.grades.EmptyStateContent;
import app.nav.NavDrawerController;
import app.news.NewsHeader;
import app.news.NewsItem;
import app.ui.content2.ComposableContentLambda;
import app.ui.details.DetailContent;

import K1.E_2;

import L.L2_2;
import L.e1_2;
import L.h3_2;
import L.i2_2;
import L.v2_2;

import N3.H;

import P.P0_2;
import P.i0_2;
import P.s1_2;
import P.t0_2;
import P.z0_2;

import androidx.compose.foundation.layout.FillElement;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import b2.I;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import t.W_2;
import t.x_2;

import u0.K_2;

import app.ui.z_2;

import w.w_2;

import x0.w0_2;

public abstract class NavContent {

    // Formats a date as day and full month name.
    public static final DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("d. MMMM");

    /**
     * Each parameter owns a 3-bit slot in changed and dirty: mainContent bits 0-2, bottomContent
     * 3-5, onClick 6-8, modifier 9-11. A set defaults bit forces the slot to 6; an empty caller
     * slot becomes 4 when the composer's i or g check returns true, else 2; a slot the caller
     * filled is kept.
     */
    public static final void PageContainer(C3.e_2 mainContent, C3.e_2 bottomContent, C3.a_2 onClick,
                                           b0.q_2 modifier, P.o_2 composer, int changed, int defaults) {
        P.s_2 composerImpl = (P.s_2) composer;
        composerImpl.W(-1163468928);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 0xe) == 0) {
            dirty = (composerImpl.i(mainContent) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x70) == 0) {
            dirty |= composerImpl.i(bottomContent) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x380) == 0) {
            dirty |= composerImpl.i(onClick) ? 256 : 128;
        }
        int modifierDefault = defaults & 8;
        b0.q_2 modifier2;
        if (modifierDefault != 0) {
            dirty |= 0xc00;
            modifier2 = modifier;
        } else if ((changed & 0x1c00) == 0) {
            modifier2 = modifier;
            dirty |= composerImpl.g(modifier) ? 2048 : 1024;
        } else {
            modifier2 = modifier;
        }
        // The body runs unless every slot's low two bits read 2 and B() returns true: with all
        // four caller slots at 0 and every check false, dirty is 2 + 16 + 128 + 1024 = 1170, and a
        // defaulted slot's 6 also masks to 2. Bit 12 must be clear as well.
        if ((dirty & 0x16db) == 1170 && composerImpl.B()) {
            composerImpl.P();
        } else {
            if (modifierDefault != 0) {
                // The default replaces modifier only after the mask is built; the scope at the end
                // stores this resolved value.
                modifier2 = b0.n_2.b;
            }
            // Used both as corner size and as elevation of the card.
            float cardDp = 4;
            B.e_2 shape = B.f_2.a(cardDp);
            X.d_2 content = I.B(composerImpl, -1191406059, new i_2(bottomContent, mainContent, 0));
            // Shifting by 6 moves onClick's slot to bits 0-2 and modifier's to bits 3-5, matching
            // their order as the first two arguments of L2_2.b; 0x180000 is 6 in slot 6, the
            // position of cardDp.
            int shifted = dirty >> 6;
            L2_2.b(onClick, modifier2, false, shape, 0L, 0L, cardDp, 0.0F, null, null, content, composerImpl,
                    shifted & 0xe | 0x180000 | shifted & 0x70, 948);
        }
        z0_2 scope = composerImpl.v();
        if (scope != null) {
            // Stores the resolved modifier2 together with the original changed and defaults masks.
            scope.d = new y.t_2(mainContent, bottomContent, onClick, modifier2, changed, defaults);
        }
    }

    /**
     * Uses the same slot layout as PageContainer: contentDescription, imageVector, onClick and
     * modifier in slots 0 to 3.
     */
    public static final void LabeledIconContent(String contentDescription, l0.g_2 imageVector, C3.a_2 onClick,
                                                b0.q_2 modifier, P.o_2 composer, int changed, int defaults) {
        P.s_2 composerImpl = (P.s_2) composer;
        composerImpl.W(909651303);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 0xe) == 0) {
            dirty = (composerImpl.g(contentDescription) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x70) == 0) {
            dirty |= composerImpl.g(imageVector) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x380) == 0) {
            dirty |= composerImpl.i(onClick) ? 256 : 128;
        }
        int modifierDefault = defaults & 8;
        b0.q_2 modifier2;
        if (modifierDefault != 0) {
            dirty |= 0xc00;
            modifier2 = modifier;
        } else if ((changed & 0x1c00) == 0) {
            modifier2 = modifier;
            dirty |= composerImpl.g(modifier) ? 2048 : 1024;
        } else {
            modifier2 = modifier;
        }
        if ((dirty & 0x16db) == 1170 && composerImpl.B()) {
            composerImpl.P();
        } else {
            if (modifierDefault != 0) {
                modifier2 = b0.n_2.b;
            }
            // contentDescription and imageVector travel inside the two content lambdas, so their
            // PageContainer slots are set to 6 through 0x36; onClick (0x380) and modifier (0x1c00)
            // occupy the same slots in both methods and pass through unshifted.
            PageContainer(I.B(composerImpl, -1741288592, new z_2(contentDescription, 5)),
                    I.B(composerImpl, 1851082865, new EmptyStateContent(imageVector, 1)), onClick, modifier2,
                    composerImpl, dirty & 0x380 | 0x36 | dirty & 0x1c00, 0);
        }
        z0_2 scope = composerImpl.v();
        if (scope != null) {
            scope.d = new y.t_2(contentDescription, imageVector, onClick, modifier2, changed, defaults);
        }
    }

    /**
     * Three slots: imageVector, modifier and onClick; modifier and onClick both fall back to
     * defaults only after the mask is built.
     */
    public static final void IconBox(l0.g_2 imageVector, b0.q_2 modifier, C3.a_2 onClick, P.o_2 composer,
                                     int changed, int defaults) {
        P.s_2 composerImpl = (P.s_2) composer;
        composerImpl.W(353271732);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 0xe) == 0) {
            dirty = (composerImpl.g(imageVector) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        if (modifierDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x70) == 0) {
            dirty |= composerImpl.g(modifier) ? 32 : 16;
        }
        int onClickDefault = defaults & 4;
        if (onClickDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x380) == 0) {
            dirty |= composerImpl.i(onClick) ? 256 : 128;
        }
        // 0x2db keeps the low two bits of three slots plus bit 9; 146 is 2 + 16 + 128, the value
        // when all three slots read 2.
        if ((dirty & 0x2db) == 146 && composerImpl.B()) {
            composerImpl.P();
        } else {
            if (modifierDefault != 0) {
                modifier = b0.n_2.b;
            }
            if (onClickDefault != 0) {
                onClick = k_2.j;
            }
            b0.q_2 clickableModifier = androidx.compose.foundation.a_2.g(modifier, onClick);
            b0.i_2 alignment = b0.b_2.n;
            composerImpl.V(733328855);
            K_2 measurePolicy = w.s_2.c(alignment, false, composerImpl);
            composerImpl.V(-1323940314);
            // Node sequence: read the key hash and locals, materialize the clickable modifier and
            // require composerImpl.a to be a P.e_2, then call Y(). When O is true a node is made
            // from nodeFactory, otherwise k0() runs. The measure policy and locals are then set
            // through f0, and the key hash only when O is true or the stored value differs.
            int keyHash = composerImpl.P_3;
            t0_2 locals = composerImpl.p();
            w0.l_2.i.getClass();
            w0.j_2 nodeFactory = w0.k_2.b;
            X.d_2 materialized = androidx.compose.ui.layout.a_2.i(clickableModifier);
            if (!(composerImpl.a instanceof P.e_2)) {
                J3.t_2.d0();
                throw null;
            }
            composerImpl.Y();
            if (composerImpl.O) {
                composerImpl.o(nodeFactory);
            } else {
                composerImpl.k0();
            }
            I.f0(composerImpl, measurePolicy, w0.k_2.e);
            I.f0(composerImpl, locals, w0.k_2.d);
            w0.i_2 setKeyHash = w0.k_2.f;
            if (composerImpl.O || !E_2.m(composerImpl.K(), keyHash)) {
                c.g_2.r(keyHash, composerImpl, keyHash, setKeyHash);
            }
            c.g_2.s(0, materialized, new P0_2(composerImpl), composerImpl, 2058660585);
            // imageVector keeps its slot 0 bits through dirty & 0xe, and 0x30 marks the null
            // second argument as 6 in slot 1.
            e1_2.b(imageVector, null, null, 0L, composerImpl, dirty & 0xe | 0x30, 12);
            c.g_2.v(composerImpl, false, true, false, false);
        }
        z0_2 scope = composerImpl.v();
        if (scope != null) {
            // Stores the resolved modifier and onClick, not the values that were passed in.
            scope.d = new y.q_2(imageVector, modifier, onClick, changed, defaults, 11);
        }
    }

    public static final void NavDrawerScreen(NavDrawerController navDrawerController, SyncViewModel viewModel,
                                             P.o_2 composer, int changed, int defaults) {
        E_2.w("navDrawerController", navDrawerController);
        P.s_2 composerImpl = (P.s_2) composer;
        composerImpl.W(188489329);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 0xe) == 0) {
            dirty = changed | (composerImpl.g(navDrawerController) ? 4 : 2);
        } else {
            dirty = changed;
        }
        SyncViewModel viewModel2;
        // The viewModel slot is filled from g(viewModel) only when its defaults bit is clear; a
        // defaulted view model gets 16, which counts as 2 in the check below.
        if ((changed & 0x70) == 0) {
            int viewModelFlag;
            if ((defaults & 2) == 0) {
                viewModel2 = viewModel;
                if (composerImpl.g(viewModel)) {
                    viewModelFlag = 32;
                } else {
                    viewModelFlag = 16;
                }
            } else {
                viewModel2 = viewModel;
                viewModelFlag = 16;
            }
            dirty |= viewModelFlag;
        } else {
            viewModel2 = viewModel;
        }
        // 0x5b covers two slots plus bit 6; 18 is 2 + 16.
        if ((dirty & 0x5b) == 18 && composerImpl.B()) {
            composerImpl.P();
        } else {
            composerImpl.R();
            // When bit 0 of changed is set and A() is false, the viewModel that was passed is
            // kept; otherwise a defaulted viewModel is replaced by one obtained from the current
            // owner.
            if ((changed & 1) != 0 && !composerImpl.A()) {
                composerImpl.P();
                int viewModelDefault = defaults & 2;
            } else if ((defaults & 2) != 0) {
                // Default view model, scoped to the current ViewModelStoreOwner.
                composerImpl.V(1890788296);
                ViewModelStoreOwner owner = H1.b_2.a(composerImpl);
                // Without an owner no view model can be obtained, so the call stops with an
                // IllegalStateException.
                if (owner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                            .toString());
                }
                i3.e_2 factory = w0_2.O(owner, composerImpl);
                composerImpl.V(1729797275);
                // Owners implementing HasDefaultViewModelProviderFactory supply their own creation
                // extras; all others fall back to G1.a_2.b.
                G1.c_2 extras = owner instanceof HasDefaultViewModelProviderFactory
                        ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras()
                        : G1.a_2.b;
                ViewModel created = w0_2.P0(SyncViewModel.class, owner, factory, extras, composerImpl);
                composerImpl.t(false);
                composerImpl.t(false);
                viewModel2 = (SyncViewModel) created;
            }
            composerImpl.u();
            SyncState state = viewModel2.getState();
            N.k_2 refreshState = N.j_2.c(composerImpl);
            composerImpl.V(-1873872677);
            // A new value is made only when the slot still holds the P.n_2.j sentinel, so a single
            // snackbarHostState persists across later passes.
            Object remembered = composerImpl.K();
            P.m_2 empty = P.n_2.j;
            if (remembered == empty) {
                remembered = new v2_2();
                composerImpl.h0(remembered);
            }
            v2_2 snackbarHostState = (v2_2) remembered;
            composerImpl.t(false);
            K4.o_2 holder = H.C0(composerImpl);
            // Receives state.refreshing together with refreshState and a handler built from
            // viewModel2.
            N3.h_2.B(refreshState, state.refreshing, new E0.a_2(22, viewModel2), composerImpl, 0);
            // The first argument is the constant unit value, the same object on every pass.
            P.u_2.a(q3.u_2.a, new l_2(viewModel2, 0), composerImpl);
            m_2 onEventConsumed = new m_2(0, viewModel2);
            composerImpl.V(-1873872177);
            // The event handler is remembered the same way and built once around
            // snackbarHostState; it then goes to I1.a_2.H with state.event and onEventConsumed.
            Object rememberedHandler = composerImpl.K();
            if (rememberedHandler == empty) {
                rememberedHandler = new n_2(snackbarHostState, null);
                composerImpl.h0(rememberedHandler);
            }
            C3.e_2 eventHandler = (C3.e_2) rememberedHandler;
            composerImpl.t(false);
            I1.a_2.H(state.event, onEventConsumed, eventHandler, composerImpl);
            // Three content lambdas fill the call: one from navDrawerController and state, one
            // from snackbarHostState, and one from refreshState, holder, state and viewModel2.
            i2_2.b(null, I.B(composerImpl, -1798775755, new ComposableContentLambda(navDrawerController, 16, state)),
                    null, I.B(composerImpl, 2061685943, new t4.h_2(snackbarHostState, 4)), null,
                    0, 0L, 0L, null,
                    I.B(composerImpl, -1078106176, new r.h_2(refreshState, holder, state, viewModel2, 6)),
                    composerImpl, 805309488, 501);
        }
        z0_2 scope = composerImpl.v();
        if (scope != null) {
            // Stores viewModel2, so a view model obtained here is kept rather than the null or
            // default value that was passed.
            scope.d = new x.m_2(navDrawerController, viewModel2, changed, defaults, 10);
        }
    }

    /**
     * Has no dirty check: defaults are applied up front and H.a runs on every pass.
     */
    public static final void ScaffoldWrapper(NewsItem item, b0.q_2 modifier, C3.c_2 onClick,
                                             C3.c_2 secondAction, P.o_2 composer, int changed, int defaults) {
        P.s_2 composerImpl = (P.s_2) composer;
        composerImpl.W(2680032);
        if ((defaults & 2) != 0) {
            modifier = b0.n_2.b;
        }
        if ((defaults & 4) != 0) {
            onClick = h_2.j;
        }
        // modifier keeps its slot 1 bits from changed; 0x186 sets slots 0 and 2, the two content
        // lambdas, to 6.
        H.a(I.B(composerImpl, -2108161181, new r.f_2(21, item)), modifier,
                I.B(composerImpl, 1094170913, new DetailContent(item, onClick, secondAction, 9)), composerImpl,
                changed & 0x70 | 0x186, 0);
        z0_2 scope = composerImpl.v();
        if (scope != null) {
            scope.d = new y.t_2(item, modifier, onClick, secondAction, changed, defaults, 5);
        }
    }

    public static final void EmptyPlaceholder(NewsHeader title, b0.q_2 modifier, C3.a_2 onClick,
                                              P.o_2 composer, int changed, int defaults) {
        P.s_2 composerImpl = (P.s_2) composer;
        composerImpl.W(1824883866);
        if ((defaults & 2) != 0) {
            modifier = b0.n_2.b;
        }
        if ((defaults & 4) != 0) {
            onClick = j_2.j;
        }
        // changed << 6 & 0x1c00 moves modifier from slot 1 to PageContainer's slot 3; onClick is
        // slot 2 in both methods and stays at 0x380; 0x36 marks the title lambda and d_2.a as 6.
        PageContainer(I.B(composerImpl, -973209309, new r.f_2(22, title)), d_2.a, onClick, modifier, composerImpl,
                changed & 0x380 | 0x36 | changed << 6 & 0x1c00, 0);
        z0_2 scope = composerImpl.v();
        if (scope != null) {
            scope.d = new y.q_2(title, modifier, onClick, changed, defaults, 10);
        }
    }

    /**
     * Two slots: modifier in bits 0-2 and onClick in bits 3-5.
     */
    public static final void ImageIcon(b0.q_2 modifier, C3.a_2 onClick, P.o_2 composer, int changed,
                                       int defaults) {
        P.s_2 composerImpl = (P.s_2) composer;
        composerImpl.W(-1852258030);
        int modifierDefault = defaults & 1;
        int dirty;
        b0.q_2 modifier2;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 0xe) == 0) {
            modifier2 = modifier;
            dirty = changed | (composerImpl.g(modifier) ? 4 : 2);
        } else {
            modifier2 = modifier;
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x70) == 0) {
            dirty |= composerImpl.i(onClick) ? 32 : 16;
        }
        if ((dirty & 0x5b) == 18 && composerImpl.B()) {
            composerImpl.P();
        } else {
            if (modifierDefault != 0) {
                modifier2 = b0.n_2.b;
            }
            String inputString = I1.a_2.U0(2131689503, composerImpl);
            // Builds the vector once and caches it.
            l0.g_2 icon = j5.e_2.g;
            if (icon == null) {
                // The vector is 24 by 24 in both size and viewport; its path has two subpaths,
                // each opened by J and finished by u.
                l0.f_2 builder = new l0.f_2("Filled.Image", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int defaultFillType = l0.I.a;
                h0.K_2 fill = new h0.K_2(h0.r_2.b);
                l.f_2 path = new l.f_2(8);
                path.J(21.0F, 19.0F);
                path.Q(5.0F);
                path.A(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                path.F(5.0F);
                path.A(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                path.R(14.0F);
                path.A(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                path.G(14.0F);
                path.A(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                path.u();
                path.J(8.5F, 13.5F);
                path.I(2.5F, 3.01F);
                path.H(14.5F, 12.0F);
                path.I(4.5F, 6.0F);
                path.F(5.0F);
                path.I(3.5F, -4.5F);
                path.u();
                l0.f_2.a(builder, (ArrayList) path.k, fill, null, 1.0F, 0, 2, 1.0F);
                icon = builder.b();
                j5.e_2.g = icon;
            }
            // dirty << 3 & 0x380 moves onClick from slot 1 to slot 2, and dirty << 9 & 0x1c00
            // moves modifier from slot 0 to slot 3; the label and icon slots stay 0.
            LabeledIconContent(inputString, icon, onClick, modifier2, composerImpl,
                    dirty << 3 & 0x380 | dirty << 9 & 0x1c00, 0);
        }
        z0_2 scope = composerImpl.v();
        if (scope != null) {
            scope.d = new x.m_2(modifier2, onClick, changed, defaults, 9);
        }
    }

    /**
     * Has no dirty check or defaults, so the body runs on every call. items must hold at least one
     * element, because the item at the current index is read unconditionally; data maps that item
     * to the value drawn in the 300 box.
     */
    public static final void PagerControls(C3.c_2 data, List items, P.o_2 composer, int changed) {
        P.s_2 composerImpl = (P.s_2) composer;
        composerImpl.W(-126647449);
        composerImpl.V(945665886);
        // Index of the shown item, reset whenever the list changes.
        boolean itemsChanged = composerImpl.g(items);
        Object remembered = composerImpl.K();
        P.m_2 empty = P.n_2.j;
        // When g(items) returns true or the slot is empty, a new state starting at 0 is stored;
        // otherwise the stored index carries over.
        if (itemsChanged || remembered == empty) {
            remembered = I.U(0, s1_2.a);
            composerImpl.h0(remembered);
        }
        i0_2 currentIndex = (i0_2) remembered;
        composerImpl.t(false);
        composerImpl.V(-483455358);
        b0.n_2 baseModifier = b0.n_2.b;
        K_2 columnPolicy = w_2.a(w.m_2.c, b0.b_2.v, composerImpl);
        composerImpl.V(-1323940314);
        int columnKeyHash = composerImpl.P_3;
        t0_2 columnLocals = composerImpl.p();
        w0.l_2.i.getClass();
        w0.j_2 nodeFactory = w0.k_2.b;
        X.d_2 columnMaterialized = androidx.compose.ui.layout.a_2.i(baseModifier);
        // Read once here and reused for the box and row nodes below.
        boolean validApplier = composerImpl.a instanceof P.e_2;
        if (!validApplier) {
            J3.t_2.d0();
            throw null;
        }
        composerImpl.Y();
        if (composerImpl.O) {
            composerImpl.o(nodeFactory);
        } else {
            composerImpl.k0();
        }
        w0.i_2 setMeasurePolicy = w0.k_2.e;
        I.f0(composerImpl, columnPolicy, setMeasurePolicy);
        w0.i_2 setLocals = w0.k_2.d;
        I.f0(composerImpl, columnLocals, setLocals);
        w0.i_2 setKeyHash = w0.k_2.f;
        if (composerImpl.O || !E_2.m(composerImpl.K(), columnKeyHash)) {
            c.g_2.r(columnKeyHash, composerImpl, columnKeyHash, setKeyHash);
        }
        c.g_2.s(0, columnMaterialized, new P0_2(composerImpl), composerImpl, 2058660585);
        // Chains a_2.j and a_2.m with 30 onto the base modifier, then applies the shape from
        // B.f_2.a(10).
        b0.q_2 boxModifier = androidx.compose.ui.draw.a_2.b(
                androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.a_2.j(baseModifier), 30),
                B.f_2.a(10));
        composerImpl.V(733328855);
        K_2 boxPolicy = w.s_2.c(b0.b_2.j, false, composerImpl);
        composerImpl.V(-1323940314);
        int boxKeyHash = composerImpl.P_3;
        t0_2 boxLocals = composerImpl.p();
        X.d_2 boxMaterialized = androidx.compose.ui.layout.a_2.i(boxModifier);
        if (!validApplier) {
            J3.t_2.d0();
            throw null;
        }
        composerImpl.Y();
        if (composerImpl.O) {
            composerImpl.o(nodeFactory);
        } else {
            composerImpl.k0();
        }
        I.f0(composerImpl, boxPolicy, setMeasurePolicy);
        I.f0(composerImpl, boxLocals, setLocals);
        if (composerImpl.O || !E_2.m(composerImpl.K(), boxKeyHash)) {
            c.g_2.r(boxKeyHash, composerImpl, boxKeyHash, setKeyHash);
        }
        c.g_2.s(0, boxMaterialized, new P0_2(composerImpl), composerImpl, 2058660585);
        androidx.compose.foundation.layout.b_2 boxScope = androidx.compose.foundation.layout.b_2.a;
        FillElement fillElement = androidx.compose.foundation.layout.c_2.a;
        b0.q_2 modifierSize = androidx.compose.foundation.layout.c_2.c(fillElement, 300);
        E_2.a((z2.j_2) data.invoke(items.get(((Number) currentIndex.getValue()).intValue())), modifierSize,
                composerImpl, 440);
        composerImpl.V(5605138);
        // Previous appears only when the index is not 0, next only when it is not items.size() -
        // 1: with 3 items, index 0 shows only next, index 1 both, index 2 only previous; a
        // one-item list shows neither.
        if (((Number) currentIndex.getValue()).intValue() != 0) {
            l0.g_2 previousIcon = J3.t_2.a;
            // Cached in J3.t_2.a, so the path is built only on first use.
            if (previousIcon == null) {
                l0.f_2 builder = new l0.f_2("AutoMirrored.Filled.NavigateBefore", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0,
                        true, 96);
                int defaultFillType = l0.I.a;
                h0.K_2 fill = new h0.K_2(h0.r_2.b);
                l.f_2 path = new l.f_2(8);
                path.J(15.41F, 7.41F);
                path.H(14.0F, 6.0F);
                path.I(-6.0F, 6.0F);
                path.I(6.0F, 6.0F);
                path.I(1.41F, -1.41F);
                path.H(10.83F, 12.0F);
                path.u();
                l0.f_2.a(builder, (ArrayList) path.k, fill, null, 1.0F, 0, 2, 1.0F);
                previousIcon = builder.b();
                J3.t_2.a = previousIcon;
            }
            b0.q_2 previousModifier = boxScope.a(
                    androidx.compose.foundation.layout.c_2.i(androidx.compose.foundation.layout.c_2.b, 100),
                    b0.b_2.m);
            composerImpl.V(5605305);
            // The previous handler is remembered and rebuilt only when g(currentIndex) returns
            // true or the slot is empty.
            boolean indexChanged = composerImpl.g(currentIndex);
            Object rememberedPrevious = composerImpl.K();
            if (indexChanged || rememberedPrevious == empty) {
                rememberedPrevious = new C.l_2(currentIndex, 6);
                composerImpl.h0(rememberedPrevious);
            }
            C3.a_2 onPrevious = (C3.a_2) rememberedPrevious;
            composerImpl.t(false);
            IconBox(previousIcon, previousModifier, onPrevious, composerImpl, 0, 0);
        }
        composerImpl.t(false);
        composerImpl.V(-1381083481);
        if (((Number) currentIndex.getValue()).intValue() != items.size() - 1) {
            l0.g_2 nextIcon = K1.k_2.b;
            if (nextIcon == null) {
                l0.f_2 builder = new l0.f_2("AutoMirrored.Filled.NavigateNext", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0,
                        true, 96);
                int defaultFillType = l0.I.a;
                h0.K_2 fill = new h0.K_2(h0.r_2.b);
                l.f_2 path = new l.f_2(8);
                path.J(10.0F, 6.0F);
                path.H(8.59F, 7.41F);
                path.H(13.17F, 12.0F);
                path.I(-4.58F, 4.59F);
                path.H(10.0F, 18.0F);
                path.I(6.0F, -6.0F);
                path.u();
                l0.f_2.a(builder, (ArrayList) path.k, fill, null, 1.0F, 0, 2, 1.0F);
                nextIcon = K1.k_2.b = builder.b();
            }
            // Unlike the previous handler, W_2 is made anew on each pass from items and
            // currentIndex; its icon is cached in K1.k_2.b.
            IconBox(nextIcon, boxScope.a(
                    androidx.compose.foundation.layout.c_2.i(androidx.compose.foundation.layout.c_2.b, 100),
                    b0.b_2.o), new W_2(items, 29, currentIndex), composerImpl, 0, 0);
        }
        c.g_2.v(composerImpl, false, false, true, false);
        composerImpl.t(false);
        w.e_2 arrangement = w.m_2.e;
        composerImpl.V(693286680);
        K_2 rowPolicy = w.i0_2.a(arrangement, b0.b_2.s, composerImpl);
        composerImpl.V(-1323940314);
        int rowKeyHash = composerImpl.P_3;
        t0_2 rowLocals = composerImpl.p();
        X.d_2 rowMaterialized = androidx.compose.ui.layout.a_2.i(fillElement);
        if (!validApplier) {
            J3.t_2.d0();
            throw null;
        }
        composerImpl.Y();
        if (composerImpl.O) {
            composerImpl.o(nodeFactory);
        } else {
            composerImpl.k0();
        }
        I.f0(composerImpl, rowPolicy, setMeasurePolicy);
        I.f0(composerImpl, rowLocals, setLocals);
        if (composerImpl.O || !E_2.m(composerImpl.K(), rowKeyHash)) {
            c.g_2.r(rowKeyHash, composerImpl, rowKeyHash, setKeyHash);
        }
        c.g_2.s(0, rowMaterialized, new P0_2(composerImpl), composerImpl, 2058660585);
        // Addition runs before concatenation: index 0 of 3 items gives 0 + 1 = 1, then "1/3".
        String counterText = ((Number) currentIndex.getValue()).intValue() + 1 + "/" + items.size();
        h3_2.b(counterText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composerImpl, 0, 0, 131070);
        c.g_2.v(composerImpl, false, true, false, false);
        composerImpl.t(false);
        composerImpl.t(true);
        composerImpl.t(false);
        composerImpl.t(false);
        z0_2 scope = composerImpl.v();
        if (scope != null) {
            // Stores data, items and changed; this method takes no defaults mask.
            scope.d = new x_2(data, items, changed);
        }
    }
}
