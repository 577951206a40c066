/*
 * Holds the model's species under a "SPEC" name generator and supplies FDS's predefined species as
 * implicit members. These are built on first request, outside the regular member list.
 */
package eltabex.domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import eltabex.Intl;

/**
 * The model's species. FDS's predefined species are its implicit members.
 */
public class ExSpecList extends Composite<ExSpec> {

    static final long serialVersionUID = 1L;

    private static final List<String> s_predefined = Arrays.asList("CARBON DIOXIDE",
            "CARBON MONOXIDE", "NITROGEN", "OXYGEN", "SOOT", "WATER VAPOR");

    private transient List<ExSpec> d_implicit;

    public ExSpecList() {
        // The generator registers user species' names as they are added.
        super(Intl.__("Species"), ExSpec.class, new NameGenerator("SPEC"));
    }

    public static boolean isPredefinedSpecies(String name) {
        // An exact, case-sensitive match against the fixed list, so "OXYGEN" matches but "oxygen"
        // does not.
        return s_predefined.contains(name);
    }

    /**
     * The predefined species, made once and attached to this list.
     */
    @Override
    public Collection<ExSpec> getImplicitMembers() {
        // The field is transient, so after deserialization it is null and the list is rebuilt. The
        // species take the domain the list has at the first call; a later setDomain on the list
        // does not reach them, since it walks getMembers only.
        if (d_implicit == null) {
            d_implicit = new ArrayList<ExSpec>();
            for (String name : s_predefined) {
                ExSpec spec = new ExSpec(name, ExSpec.PREDEFINED);
                spec.setDomain(getDomain(), this);
                d_implicit.add(spec);
            }
        }
        return d_implicit;
    }
}
