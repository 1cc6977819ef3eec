package com.telrazo.news.collect;

import com.telrazo.greendao.AtomCollects;
import com.telrazo.greendao.AtomCollectsDao;

import java.util.List;

/**
 * Store for AtomCollects rows, keyed by Long.
 */
public class AtomCollectsStore extends EntityStore<AtomCollects, Long> {

    public AtomCollectsStore(AtomCollectsDao dao) {
        super(dao);
    }

    public List<AtomCollects> getAllAtoms() {
        return loadAll();
    }

    /**
     * Subscribes to the atom, or replaces the stored copy with the same id.
     */
    public void addAtom(AtomCollects atom) {
        insertOrReplace(atom);
    }

    public void removeAtom(AtomCollects atom) {
        deleteByKey(atom.getAtomID());
    }
}
