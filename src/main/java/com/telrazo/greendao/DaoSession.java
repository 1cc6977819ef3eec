/*
 * Holds one working set of DAOs over a shared database, built from the config map that DaoMaster
 * prepares. The constructor copies each DAO's config, gives the copy its own identity scope of the
 * requested type, builds the DAO on that copy, and registers the DAO under its entity class. clear
 * later empties those same scopes.
 */
package com.telrazo.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

@SuppressWarnings({ "SpellCheckingInspection", "SpellCheckingInspection" })
public class DaoSession extends AbstractDaoSession {

	private final DaoConfig newsCollectsDaoConfig;
	private final DaoConfig atomCollectsDaoConfig;
	private final DaoConfig channelItemDaoConfig;
	private final DaoConfig stockInfoDaoConfig;

	private final NewsCollectsDao newsCollectsDao;
	private final AtomCollectsDao atomCollectsDao;
	private final ChannelItemDao channelItemDao;
	private final StockInfoDao stockInfoDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);

		// The config is cloned so that each session gets its own identity scope. Initializing the
		// master's shared config instead would let sessions share cached entities.
		newsCollectsDaoConfig = daoConfigMap.get(NewsCollectsDao.class).clone();
		newsCollectsDaoConfig.initIdentityScope(type);

		atomCollectsDaoConfig = daoConfigMap.get(AtomCollectsDao.class).clone();
		atomCollectsDaoConfig.initIdentityScope(type);

		channelItemDaoConfig = daoConfigMap.get(ChannelItemDao.class).clone();
		channelItemDaoConfig.initIdentityScope(type);

		stockInfoDaoConfig = daoConfigMap.get(StockInfoDao.class).clone();
		stockInfoDaoConfig.initIdentityScope(type);

		newsCollectsDao = new NewsCollectsDao(newsCollectsDaoConfig, this);
		atomCollectsDao = new AtomCollectsDao(atomCollectsDaoConfig, this);
		channelItemDao = new ChannelItemDao(channelItemDaoConfig, this);
		stockInfoDao = new StockInfoDao(stockInfoDaoConfig, this);

		// Registering by entity class lets the base session's generic calls, such as insert or
		// load by class, find the right DAO.
		registerDao(NewsCollects.class, newsCollectsDao);
		registerDao(AtomCollects.class, atomCollectsDao);
		registerDao(ChannelItem.class, channelItemDao);
		registerDao(StockInfo.class, stockInfoDao);
	}

	// Empties each DAO's cache of loaded entities, so later reads build fresh objects. Objects
	// already handed out are not changed.
	public void clear() {
		newsCollectsDaoConfig.getIdentityScope().clear();
		atomCollectsDaoConfig.getIdentityScope().clear();
		channelItemDaoConfig.getIdentityScope().clear();
		stockInfoDaoConfig.getIdentityScope().clear();
	}

	public NewsCollectsDao getNewsCollectsDao() {
		return newsCollectsDao;
	}

	public AtomCollectsDao getAtomCollectsDao() {
		return atomCollectsDao;
	}

	public ChannelItemDao getChannelItemDao() {
		return channelItemDao;
	}

	public StockInfoDao getStockInfoDao() {
		return stockInfoDao;
	}

}
