/*
 * Per-session access point for all 18 DAOs. The constructor copies each DaoConfig that DaoMaster
 * registered, gives each copy an identity scope of the requested type, builds one DAO around it
 * and maps the entity class to that DAO. Callers obtain a session from DaoMaster.newSession and
 * then use either the typed getters or the generic entity methods of AbstractDaoSession, which
 * find the DAO through that mapping. The config fields hold the per-session entity caches, which
 * clear empties. Adding an entity means extending every one of the parallel blocks below.
 */
package com.velvaro.pereira.saemovel.base.databasemodels;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is this session's own copy, so its identity scope cache is not shared with other
     * sessions built from the same DaoMaster.
     */
    private final DaoConfig aulaDaoConfig;
    private final DaoConfig comportamentoDaoConfig;
    private final DaoConfig exameDaoConfig;
    private final DaoConfig examinadoresDaoConfig;
    private final DaoConfig filhoInfracaoDaoConfig;
    private final DaoConfig filhoPlanoDaoConfig;
    private final DaoConfig filhoPlanoMarkedDaoConfig;
    private final DaoConfig hostDaoConfig;
    private final DaoConfig infracoesDaoConfig;
    private final DaoConfig planoDaoConfig;
    private final DaoConfig pointsDaoConfig;
    private final DaoConfig points_ClassPlanDaoConfig;
    private final DaoConfig points_GpsDaoConfig;
    private final DaoConfig points_Inf_FaultDaoConfig;
    private final DaoConfig points_ObsDaoConfig;
    private final DaoConfig portDaoConfig;
    private final DaoConfig sessionDaoConfig;
    private final DaoConfig statusDaoConfig;

    /**
     * Each DAO is created once in the constructor and returned by the getters below, so repeated
     * getter calls yield the same instance.
     */
    private final AulaDao aulaDao;
    private final ComportamentoDao comportamentoDao;
    private final ExameDao exameDao;
    private final ExaminadoresDao examinadoresDao;
    private final FilhoInfracaoDao filhoInfracaoDao;
    private final FilhoPlanoDao filhoPlanoDao;
    private final FilhoPlanoMarkedDao filhoPlanoMarkedDao;
    private final HostDao hostDao;
    private final InfracoesDao infracoesDao;
    private final PlanoDao planoDao;
    private final PointsDao pointsDao;
    private final Points_ClassPlanDao points_ClassPlanDao;
    private final Points_GpsDao points_GpsDao;
    private final Points_Inf_FaultDao points_Inf_FaultDao;
    private final Points_ObsDao points_ObsDao;
    private final PortDao portDao;
    private final SessionDao sessionDao;
    private final StatusDao statusDao;

    /**
     * type sets the caching mode for all 18 DAOs at once; DaoMaster.newSession() passes Session,
     * and newSession(type) lets a caller choose None instead.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands db to AbstractDaoSession, which supplies the generic insert, load, delete and
        // transaction methods.
        super(db);

        // clone is needed because daoConfigMap belongs to DaoMaster and is shared by every
        // session; scoping the original would make all sessions share one cache. If DaoMaster did
        // not register this DAO class, get returns null and clone throws NullPointerException.
        aulaDaoConfig = daoConfigMap.get(AulaDao.class).clone();
        // With IdentityScopeType.Session this creates a cache for this config; with None no
        // entities are cached.
        aulaDaoConfig.initIdentityScope(type);

        comportamentoDaoConfig = daoConfigMap.get(ComportamentoDao.class).clone();
        comportamentoDaoConfig.initIdentityScope(type);

        exameDaoConfig = daoConfigMap.get(ExameDao.class).clone();
        exameDaoConfig.initIdentityScope(type);

        examinadoresDaoConfig = daoConfigMap.get(ExaminadoresDao.class).clone();
        examinadoresDaoConfig.initIdentityScope(type);

        filhoInfracaoDaoConfig = daoConfigMap.get(FilhoInfracaoDao.class).clone();
        filhoInfracaoDaoConfig.initIdentityScope(type);

        filhoPlanoDaoConfig = daoConfigMap.get(FilhoPlanoDao.class).clone();
        filhoPlanoDaoConfig.initIdentityScope(type);

        filhoPlanoMarkedDaoConfig = daoConfigMap.get(FilhoPlanoMarkedDao.class).clone();
        filhoPlanoMarkedDaoConfig.initIdentityScope(type);

        hostDaoConfig = daoConfigMap.get(HostDao.class).clone();
        hostDaoConfig.initIdentityScope(type);

        infracoesDaoConfig = daoConfigMap.get(InfracoesDao.class).clone();
        infracoesDaoConfig.initIdentityScope(type);

        planoDaoConfig = daoConfigMap.get(PlanoDao.class).clone();
        planoDaoConfig.initIdentityScope(type);

        pointsDaoConfig = daoConfigMap.get(PointsDao.class).clone();
        pointsDaoConfig.initIdentityScope(type);

        points_ClassPlanDaoConfig = daoConfigMap.get(Points_ClassPlanDao.class).clone();
        points_ClassPlanDaoConfig.initIdentityScope(type);

        points_GpsDaoConfig = daoConfigMap.get(Points_GpsDao.class).clone();
        points_GpsDaoConfig.initIdentityScope(type);

        points_Inf_FaultDaoConfig = daoConfigMap.get(Points_Inf_FaultDao.class).clone();
        points_Inf_FaultDaoConfig.initIdentityScope(type);

        points_ObsDaoConfig = daoConfigMap.get(Points_ObsDao.class).clone();
        points_ObsDaoConfig.initIdentityScope(type);

        portDaoConfig = daoConfigMap.get(PortDao.class).clone();
        portDaoConfig.initIdentityScope(type);

        sessionDaoConfig = daoConfigMap.get(SessionDao.class).clone();
        sessionDaoConfig.initIdentityScope(type);

        statusDaoConfig = daoConfigMap.get(StatusDao.class).clone();
        statusDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has been cloned and scoped, because each DAO
        // takes its config, and with it the identity scope, when it is constructed.
        aulaDao = new AulaDao(aulaDaoConfig, this);
        comportamentoDao = new ComportamentoDao(comportamentoDaoConfig, this);
        exameDao = new ExameDao(exameDaoConfig, this);
        examinadoresDao = new ExaminadoresDao(examinadoresDaoConfig, this);
        filhoInfracaoDao = new FilhoInfracaoDao(filhoInfracaoDaoConfig, this);
        filhoPlanoDao = new FilhoPlanoDao(filhoPlanoDaoConfig, this);
        filhoPlanoMarkedDao = new FilhoPlanoMarkedDao(filhoPlanoMarkedDaoConfig, this);
        hostDao = new HostDao(hostDaoConfig, this);
        infracoesDao = new InfracoesDao(infracoesDaoConfig, this);
        planoDao = new PlanoDao(planoDaoConfig, this);
        pointsDao = new PointsDao(pointsDaoConfig, this);
        points_ClassPlanDao = new Points_ClassPlanDao(points_ClassPlanDaoConfig, this);
        points_GpsDao = new Points_GpsDao(points_GpsDaoConfig, this);
        points_Inf_FaultDao = new Points_Inf_FaultDao(points_Inf_FaultDaoConfig, this);
        points_ObsDao = new Points_ObsDao(points_ObsDaoConfig, this);
        portDao = new PortDao(portDaoConfig, this);
        sessionDao = new SessionDao(sessionDaoConfig, this);
        statusDao = new StatusDao(statusDaoConfig, this);

        // Maps each entity class to its DAO so that AbstractDaoSession's generic methods, such as
        // insert(entity) or load(Class, key), reach the right DAO; those methods fail for an
        // entity class left out here.
        registerDao(Aula.class, aulaDao);
        registerDao(Comportamento.class, comportamentoDao);
        registerDao(Exame.class, exameDao);
        registerDao(Examinadores.class, examinadoresDao);
        registerDao(FilhoInfracao.class, filhoInfracaoDao);
        registerDao(FilhoPlano.class, filhoPlanoDao);
        registerDao(FilhoPlanoMarked.class, filhoPlanoMarkedDao);
        registerDao(Host.class, hostDao);
        registerDao(Infracoes.class, infracoesDao);
        registerDao(Plano.class, planoDao);
        registerDao(Points.class, pointsDao);
        registerDao(Points_ClassPlan.class, points_ClassPlanDao);
        registerDao(Points_Gps.class, points_GpsDao);
        registerDao(Points_Inf_Fault.class, points_Inf_FaultDao);
        registerDao(Points_Obs.class, points_ObsDao);
        registerDao(Port.class, portDao);
        registerDao(Session.class, sessionDao);
        registerDao(Status.class, statusDao);
    }
    
    /**
     * Empties every identity scope cache, so later loads read rows from the database again instead
     * of returning previously cached objects; the stored rows themselves are not touched.
     */
    public void clear() {
        aulaDaoConfig.clearIdentityScope();
        comportamentoDaoConfig.clearIdentityScope();
        exameDaoConfig.clearIdentityScope();
        examinadoresDaoConfig.clearIdentityScope();
        filhoInfracaoDaoConfig.clearIdentityScope();
        filhoPlanoDaoConfig.clearIdentityScope();
        filhoPlanoMarkedDaoConfig.clearIdentityScope();
        hostDaoConfig.clearIdentityScope();
        infracoesDaoConfig.clearIdentityScope();
        planoDaoConfig.clearIdentityScope();
        pointsDaoConfig.clearIdentityScope();
        points_ClassPlanDaoConfig.clearIdentityScope();
        points_GpsDaoConfig.clearIdentityScope();
        points_Inf_FaultDaoConfig.clearIdentityScope();
        points_ObsDaoConfig.clearIdentityScope();
        portDaoConfig.clearIdentityScope();
        sessionDaoConfig.clearIdentityScope();
        statusDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor, which works through this session's database and
     * cache.
     */
    public AulaDao getAulaDao() {
        return aulaDao;
    }

    public ComportamentoDao getComportamentoDao() {
        return comportamentoDao;
    }

    public ExameDao getExameDao() {
        return exameDao;
    }

    public ExaminadoresDao getExaminadoresDao() {
        return examinadoresDao;
    }

    public FilhoInfracaoDao getFilhoInfracaoDao() {
        return filhoInfracaoDao;
    }

    public FilhoPlanoDao getFilhoPlanoDao() {
        return filhoPlanoDao;
    }

    public FilhoPlanoMarkedDao getFilhoPlanoMarkedDao() {
        return filhoPlanoMarkedDao;
    }

    public HostDao getHostDao() {
        return hostDao;
    }

    public InfracoesDao getInfracoesDao() {
        return infracoesDao;
    }

    public PlanoDao getPlanoDao() {
        return planoDao;
    }

    public PointsDao getPointsDao() {
        return pointsDao;
    }

    public Points_ClassPlanDao getPoints_ClassPlanDao() {
        return points_ClassPlanDao;
    }

    public Points_GpsDao getPoints_GpsDao() {
        return points_GpsDao;
    }

    public Points_Inf_FaultDao getPoints_Inf_FaultDao() {
        return points_Inf_FaultDao;
    }

    public Points_ObsDao getPoints_ObsDao() {
        return points_ObsDao;
    }

    public PortDao getPortDao() {
        return portDao;
    }

    public SessionDao getSessionDao() {
        return sessionDao;
    }

    public StatusDao getStatusDao() {
        return statusDao;
    }

}
