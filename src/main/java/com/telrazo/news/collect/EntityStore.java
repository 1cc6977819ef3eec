/*
 * Generic wrapper over a greenDAO AbstractDao, where T is the entity type and K its primary key
 * type; each method forwards to exactly one DAO call. Single-entity methods act on one row. The
 * varargs and List variants use the InTx DAO calls, which run the whole batch in one transaction.
 */
package com.telrazo.news.collect;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class EntityStore<T, K> {

    private AbstractDao<T, K> dao;

    /**
     * The raw parameter means the compiler does not check that the DAO matches T and K; the
     * subclasses narrow this by taking their typed DAO.
     */
    @SuppressWarnings("unchecked")
    public EntityStore(AbstractDao dao) {
        this.dao = dao;
    }

    public void insert(T entity) {
        dao.insert(entity);
    }

    public void insertAll(T... entities) {
        dao.insertInTx(entities);
    }

    public void insertList(List<T> entities) {
        dao.insertInTx(entities);
    }

    /**
     * Inserts the row, or overwrites the existing row that has the same primary key.
     */
    public void insertOrReplace(T entity) {
        dao.insertOrReplace(entity);
    }

    public void insertOrReplaceAll(T... entities) {
        dao.insertOrReplaceInTx(entities);
    }

    public void insertOrReplaceList(List<T> entities) {
        dao.insertOrReplaceInTx(entities);
    }

    public void deleteByKey(K key) {
        dao.deleteByKey(key);
    }

    public void delete(T entity) {
        dao.delete(entity);
    }

    public void deleteAllItems(T... entities) {
        dao.deleteInTx(entities);
    }

    public void deleteList(List<T> entities) {
        dao.deleteInTx(entities);
    }


    /**
     * Deletes every row in this entity's table, not just rows loaded into memory.
     */
    public void clear() {
        dao.deleteAll();
    }

    public void update(T entity) {
        dao.update(entity);
    }

    public void updateAll(T... entities) {
        dao.updateInTx(entities);
    }

    public void updateList(List<T> entities) {
        dao.updateInTx(entities);
    }

    public T load(K key) {
        return dao.load(key);
    }

    public List<T> loadAll() {
        return dao.loadAll();
    }

    /**
     * The where text is appended to the DAO's SELECT, for example "where SELECTED = ?" with the
     * argument "1".
     */
    public List<T> queryRaw(String where, String... selectionArg) {
        return dao.queryRaw(where, selectionArg);
    }

    public QueryBuilder<T> queryBuilder() {
        return dao.queryBuilder();
    }

    public long count() {
        return dao.count();
    }

    public void refresh(T entity) {
        dao.refresh(entity);
    }

    /**
     * Removes the entity from the DAO's identity scope, so a later load reads a fresh copy rather
     * than the cached object.
     */
    public void detach(T entity) {
        dao.detach(entity);
    }

}
